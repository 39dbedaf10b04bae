/*
 * Checks the login flows. A phone login must leave a token and the user in App. A first-time
 * third-party login on a fresh device must go through BindPhoneActivity, whose result then
 * finishes LoginActivity with the bound phone. The second test then clears the in-memory login,
 * stores the first-launch agreement as accepted and starts SplashActivity, which must log the same
 * user in again.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.bean.User;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends JobTest {

    @Test
    public void loginByPhoneStoresTheUserAndToken() {
        TestSupport.login();
        assertNotNull(App.getInstance().getTokenId());
        User user = App.getInstance().getCurUserInfo();
        assertNotNull(user);
        assertEquals(TestSupport.PHONE, user.getPhone());
    }

    @Test
    public void aNewQqUserBindsAPhoneAtTheFirstLoginAndIsLoggedInAgainAtTheNextStart() {
        // The fresh device id makes the third-party account unknown to the server, so the bind
        // path is taken instead of a direct login.
        newDeviceWith("com.tencent.mobileqq");
        LoginActivity login = TestSupport.start(LoginActivity.class);
        login.findViewById(R.id.qq_login_ll).performClick();
        TestSupport.waitUntil("asked to bind a phone", () -> shadowOf(login).peekNextStartedActivityForResult() != null);
        IntentForResult ask = shadowOf(login).getNextStartedActivityForResult();
        assertTrue(ask.intent.getBooleanExtra("isFirstTimeLogin", false));

        BindPhoneActivity bind = TestSupport.start(BindPhoneActivity.class, ask.intent);
        String phone = RegisterActivityTest.newPhone();
        BindPhoneActivityTest.bind(bind, phone, "third123");
        TestSupport.waitUntil("offered to complete the profile", () -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        // Cancelling the profile offer finishes the bind screen with a result code. That code is
        // handed back to LoginActivity by hand, because Robolectric does not route results between
        // activities started separately.
        offer.findViewById(R.id.cancel_btn).performClick();
        assertTrue(bind.isFinishing());
        shadowOf(login).receiveResult(ask.intent, shadowOf(bind).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, App.getInstance().getCurUserInfo().getPhone());
        assertEquals("1", App.getInstance().getCurUserInfo().getPlatformStr());

        // A new run: the start screen logs the QQ user in again.
        App.getInstance().setIsLogin(false);
        App.getInstance().setTokenId(null);
        RuntimeEnvironment.getApplication().getSharedPreferences("firstTimeOpenApp", 0).edit()
                .putBoolean("firstTimeAgree", true).commit();
        TestSupport.start(SplashActivity.class);
        TestSupport.waitUntil("logged in again", () -> App.getInstance().isLogin());
        assertEquals(phone, App.getInstance().getCurUserInfo().getPhone());
    }

    /** A device of its own, so its platform account is new, with the platform's app pkg on it. */
    static void newDeviceWith(String pkg) {
        // A random UUID gives each call a distinct device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        NewsDetailShareTest.install(pkg);
    }
}
