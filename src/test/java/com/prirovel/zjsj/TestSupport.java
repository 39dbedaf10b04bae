package com.prirovel.zjsj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.lzy.okgo.OkGo;
import com.prirovel.zjsj.activity.LoginActivity;
import com.prirovel.zjsj.bean.User;

import io.realm.Realm;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.Collection;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Helpers for the job tests, which run the app's screens against the back-end stand-in
 * (stubs/start-server.sh) under Robolectric's paused main looper.
 */
public final class TestSupport {

    /** The seeded account of the back-end stand-in (stubs/server/seed.json). */
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds or ten seconds pass; the
     * network answers arrive on other threads in between.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("timed out waiting until " + what, met);
    }

    /**
     * Runs the main looper until every request the app has made has answered, or ten seconds
     * pass.
     */
    public static void waitForAnswers() {
        Collection<?> calls = requestsUnderWay();
        waitUntil("the requests answered", () -> {
            synchronized (calls) {
                return calls.isEmpty();
            }
        });
    }

    /** The calls the OkGo stand-in has started and not yet answered (it holds them privately). */
    static Collection<?> requestsUnderWay() {
        try {
            Field field = OkGo.class.getDeclaredField("calls");
            field.setAccessible(true);
            return (Collection<?>) field.get(OkGo.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts a screen as the app would, through its whole start-up. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        forgetFileProviderRoots();
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Robolectric gives each test a new data folder, but androidx's FileProvider keeps the folders it
     * resolved for the first test in a static cache; clear it so this test's files can be shared.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the seeded user in through the login screen, as a person would. */
    public static void login() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.usernameEt)).setText(PHONE);
        ((EditText) login.findViewById(R.id.pswEt)).setText(PASSWORD);
        login.findViewById(R.id.loginIv).performClick();
        waitUntil("logged in", () -> App.getInstance().isLogin());
    }

    /** Deletes the stored users, which outlive a test in this JVM, as if no one had logged in. */
    public static void forgetStoredUsers() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(User.class);
        realm.commitTransaction();
    }

    /** The screen the app started last, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
