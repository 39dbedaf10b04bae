/*
 * Registers a new phone through the registration screen and then logs in with it, reading the SMS
 * code from the back end's log file. The helpers are static so other tests can create and log in
 * fresh accounts: newPhone gives a number, register calls requestCode before smsCode so a code
 * exists to read, and logIn checks that the app's current user is that phone.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends JobTest {

    @Test
    public void registerWithTheSmsCodeThenLogInWithTheNewAccount() {
        String phone = newPhone();
        register(phone, "pass1234");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        logIn(phone, "pass1234");
    }

    /** A phone number no account holds yet. */
    static String newPhone() {
        // The number is 139 followed by eight zero-padded digits from 0 to 99999999, so 42 gives
        // 13900000042; being random, it makes reuse of an existing account unlikely but not
        // impossible.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /**
     * The last code the back-end stand-in texted to the phone, as its log (target/standin.log)
     * shows it.
     */
    static String smsCode(String phone) {
        // A one-element array lets the lambda store the code it finds for the return below.
        String[] code = new String[1];
        TestSupport.waitUntil("an SMS code for " + phone, () -> {
            try {
                List<String> lines = Files.readAllLines(Paths.get("target/standin.log"), StandardCharsets.UTF_8);
                // Each matching line overwrites the previous one, so the last code logged for this
                // phone wins when several requests were made.
                for (String line : lines) {
                    if (line.startsWith("SMS " + phone + " ")) {
                        // Takes the text after the last space of the line, which is the code.
                        code[0] = line.substring(line.lastIndexOf(' ') + 1);
                    }
                }
            } catch (IOException e) {
                // A failed read ends the wait with an error instead of retrying until it times
                // out.
                throw new IllegalStateException(e);
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Taps "get code" and waits until the screen says it was sent (and holds the session). */
    static void requestCode(Activity screen) {
        screen.findViewById(R.id.getValideCodeTv).performClick();
        TestSupport.waitUntil("code sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Registers the phone through the registration screen, as a person would. */
    static void register(String phone, String password) {
        RegisterActivity screen = TestSupport.start(RegisterActivity.class);
        type(screen, R.id.usernameEt, phone);
        // The code must be requested before smsCode runs, since the log holds no code for this
        // phone until then.
        requestCode(screen);
        type(screen, R.id.valideCodeEt, smsCode(phone));
        type(screen, R.id.pswEt, password);
        type(screen, R.id.confirmPswEt, password);
        ((CheckBox) screen.findViewById(R.id.agreementCb)).setChecked(true);
        screen.findViewById(R.id.confirmTv).performClick();
        // The screen finishing is the sign that registration succeeded; the calling test checks
        // the toast itself.
        TestSupport.waitUntil("registered", screen::isFinishing);
    }

    /** Logs in through the login screen, as a person would. */
    static void logIn(String phone, String password) {
        LoginActivity login = TestSupport.start(LoginActivity.class);
        type(login, R.id.usernameEt, phone);
        type(login, R.id.pswEt, password);
        login.findViewById(R.id.loginIv).performClick();
        TestSupport.waitUntil("logged in as " + phone, login::isFinishing);
        // Confirms the app now holds this phone's user and not one left from an earlier login.
        assertEquals(phone, App.getInstance().getCurUserInfo().getPhone());
    }
}
