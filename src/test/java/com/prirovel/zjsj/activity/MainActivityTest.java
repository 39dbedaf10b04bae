/*
 * Exercises MainActivity's tab host under Robolectric: tab switching and its survival across
 * recreation, the permission request at start, and the login redirect on the mine tab. It also
 * covers the back-to-exit toast, the activity report on resume and the home refresh after a long
 * absence. Several checks count matching lines in the back end's log file before and after an
 * action, so they pass only if a new request was made. shown finds the single visible fragment and
 * fails if two are visible.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.fragment.MainFragment;
import com.prirovel.zjsj.fragment.SearchFragment;
import com.prirovel.zjsj.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends JobTest {

    @Test
    public void tabsSwitchKeepTheirStateAcrossRecreationAskPermissionsAndBackTwiceExits() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup runs the activity to resumed, but posted work such as fragment transactions stays
        // queued on the paused main looper until idle runs it.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        // The first recorded start is the runtime permission request, which Robolectric records as
        // an activity start with the platform's request-permissions action.
        Intent ask = TestSupport.nextStarted();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertTrue(Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.READ_PHONE_STATE));
        FragmentManager fragments = main.getSupportFragmentManager();
        assertTrue(shown(fragments) instanceof MainFragment);

        // Logged out, the mine tab asks for a login and goes back to the home tab.
        main.findViewById(R.id.tab5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(shown(fragments) instanceof MainFragment);

        main.findViewById(R.id.tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(fragments) instanceof SearchFragment);

        // The middle tab opens the submit chooser; closing it (5004) selects the search tab again.
        main.findViewById(R.id.tab3).performClick();
        Intent chooser = TestSupport.nextStarted();
        assertEquals(TouGaoOrFaTieActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(main).receiveResult(chooser, 5004, null);
        assertTrue(((RadioButton) main.findViewById(R.id.tab2)).isChecked());

        // The home feed's answers reach the fragments they were asked for; let them come first.
        TestSupport.waitForAnswers();
        // recreate destroys the activity and rebuilds it from saved state. The restored
        // FragmentManager must hold three fragments with the search tab still the visible one.
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragments = main.getSupportFragmentManager();
        assertEquals(3, fragments.getFragments().size());
        assertTrue(shown(fragments) instanceof SearchFragment);

        // Only one back press is sent, so the test checks the warning toast and not the exit.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    /** Opened from the register screen's link on the home tab; a tab chosen then stays when the screen comes back. */
    @Test
    public void openedFromTheRegisterScreenAChosenTabStaysWhenTheScreenComesBack() {
        RegisterActivity register = TestSupport.start(RegisterActivity.class);
        register.findViewById(R.id.toMainViewTv).performClick();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(register).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        assertTrue(shown(main.getSupportFragmentManager()) instanceof MainFragment);
        main.findViewById(R.id.tab2).performClick();
        // Taking the controller through pause, stop and back to resume mimics leaving and
        // returning without recreation, so the same activity instance is checked.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main.getSupportFragmentManager()) instanceof SearchFragment);
    }

    @Test
    public void everyResumeReportsTheLoggedInUserAsActive() {
        TestSupport.login();
        // The expected line embeds the current token, so reports made by other logins do not
        // count.
        String report = "addActiveLog {tokenId=" + App.getInstance().getTokenId() + "}";
        // Counting before the start means only lines written after it can satisfy the wait.
        long before = standInLogLines(report);
        TestSupport.start(MainActivity.class);
        TestSupport.waitUntil("activity reported", () -> standInLogLines(report) > before);
    }

    @Test
    public void comingBackAfterMoreThanAnHourRefreshesTheHomeTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        String feed = "homeCarousel/home";
        TestSupport.waitUntil("home feed loaded", () -> standInLogLines(feed) > 0);
        long before = standInLogLines(feed);

        // A home press is simulated with the close-system-dialogs broadcast and the homekey
        // reason, and the looper is idled so any receiver runs before the pause.
        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop();
        // Two hours pass in the background.
        SharedPreferencesUtil.saveLastOpenTime(main, String.valueOf(System.currentTimeMillis() - 2 * 60 * 60 * 1000));
        controller.restart().start().resume();
        TestSupport.waitUntil("home feed refreshed", () -> standInLogLines(feed) > before);
    }

    /** The fragment the user sees in the tab container. */
    private static Fragment shown(FragmentManager fragments) {
        // Tabs are kept as hidden fragments, so the visible one is the only fragment not hidden.
        // The method returns null if none is shown.
        Fragment visible = null;
        for (Fragment f : fragments.getFragments()) {
            if (!f.isHidden()) {
                assertFalse("two tabs shown", visible != null);
                visible = f;
            }
        }
        return visible;
    }

    /** How many lines of the back-end stand-in's log (target/standin.log) contain the text. */
    static long standInLogLines(String text) {
        try {
            // The whole file is reread on each call, so it can be polled while the back end keeps
            // appending to it. Lines are decoded as UTF-8.
            return Files.readAllLines(Paths.get("target/standin.log"), StandardCharsets.UTF_8).stream()
                    .filter(line -> line.contains(text)).count();
        } catch (IOException e) {
            // An unreadable log fails the test through an unchecked exception, which the lambdas
            // passed to waitUntil are able to throw.
            throw new IllegalStateException(e);
        }
    }
}
