/*
 * Hosts the whole app in Robolectric and prints the screen a user would land on. launch picks the
 * activity named by the app.activity system property, or else the first launcher activity, starts
 * it, and then follows each activity the app starts on its own, up to ten hops. Between hops
 * waitForNextActivity moves the main looper's clock on in half-second steps and calls actAsUser to
 * accept the consent dialog and pass the guide pages. When no further activity starts in time,
 * settle lets pending work run and dump prints the visible view tree, plus any dialog that is
 * showing.
 */
package com.prirovel.zjsj.devtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import androidx.viewpager.widget.ViewPager;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.AppViewPagerActivity;

/**
 * Not a test: RunApp drives this class through JUnit so that Robolectric can host the app.
 * Its name does not match Surefire's test patterns, so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    static final PrintStream OUT = System.out;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The action MAIN with the category LAUNCHER, limited to the app's own package, is the
        // query for the start activity. The same intent launches it once a class name is set.
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        String activityName = System.getProperty("app.activity");
        if (activityName == null || activityName.isEmpty()) {
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no launcher activity in the manifest");
            }
            // When several launcher activities match, the first result from the package manager is
            // used.
            activityName = found.get(0).activityInfo.name;
        }
        intent.setClassName(app.getPackageName(), activityName);
        OUT.println("application: " + app.getClass().getName());
        OUT.println("launching:   " + activityName);
        Activity activity = start(intent);
        // Follow the screens the app starts by itself (splash -> main ...), letting its timers and
        // network answers arrive in between.
        for (int hop = 0; hop < 10; hop++) {
            // Each hop waits up to 15 seconds of real time. A null intent, or one without a
            // component, ends the chain.
            Intent next = waitForNextActivity(app, activity, 15000);
            if (next == null || next.getComponent() == null) {
                break;
            }
            OUT.println("started:     " + next.getComponent().getClassName());
            activity = start(next);
        }
        // Two seconds of idling let the final screen finish its startup work before the tree is
        // printed.
        settle(2000);
        OUT.println("screen:      " + activity.getClass().getName());
        OUT.println("title:       " + activity.getTitle());
        OUT.println("--- view tree ---");
        dump(activity.getWindow().getDecorView(), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is printed. A latest dialog that has been dismissed
        // is ignored.
        if (dialog != null && dialog.isShowing()) {
            OUT.println("--- dialog ---");
            dump(dialog.getWindow().getDecorView(), 0);
        }
    }

    private static Activity start(Intent intent) throws Exception {
        // The intent must name a component. The class is loaded by name, and asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start, resume and visible. The idle after it
        // runs the work that was posted during startup.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Runs the main looper, moving its clock on, until the app starts another activity; meanwhile
     * acts as a first-time user on the screen shown.
     */
    private static Intent waitForNextActivity(Application app, Activity activity, long millis)
            throws InterruptedException {
        // The deadline is measured in real time, while idleFor moves the looper's own clock on by
        // 500 ms each round. So the app's timers run ahead of real time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // Acting before each idle lets a dialog or guide page shown in the previous round be
            // answered in this one.
            actAsUser(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The short sleep gives background threads real time to post their results to the main
            // looper.
            Thread.sleep(50);
        }
        return null;
    }

    /** Taps "同意" on the consent dialog; on the guide pages, swipes to the last and taps enter. */
    private static void actAsUser(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog with a confirm_btn is considered. Its text must be exactly 同意
        // before it is clicked, so other dialogs that use the same id are left alone.
        View agree = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.confirm_btn) : null;
        if (agree instanceof TextView && "同意".contentEquals(((TextView) agree).getText())) {
            OUT.println("clicked:     同意");
            agree.performClick();
        }
        // The finishing check avoids tapping again once the guide has already been left.
        if (activity instanceof AppViewPagerActivity && !activity.isFinishing()) {
            ViewPager pager = activity.findViewById(R.id.viewPager);
            // Jumps straight to the last page: with n pages, that is index n - 1.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            OUT.println("clicked:     guide page " + pager.getAdapter().getCount() + " enter");
            activity.findViewById(R.id.intoAppIv).performClick();
        }
    }

    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void dump(View view, int depth) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry makes getResourceEntryName throw, and the id is
                // then printed in hex instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #0x").append(Integer.toHexString(view.getId()));
            }
        }
        // The size printed is the laid-out width and height, so a view that was never measured
        // prints as 0x0.
        line.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        OUT.println(line);
        // Children are printed one level deeper, in the order their parent holds them.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1);
            }
        }
    }
}
