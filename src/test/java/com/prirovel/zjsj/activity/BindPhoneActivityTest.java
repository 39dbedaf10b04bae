/*
 * Tests binding a second phone number to an account from account management. The registration,
 * login, typing and SMS-code helpers are shared with RegisterActivityTest. bind fills the bind
 * screen in the order the flow needs. The test checks that the new number is stored on the current
 * user and can log in with the password set while binding.
 */
package com.prirovel.zjsj.activity;

import static com.prirovel.zjsj.activity.RegisterActivityTest.logIn;
import static com.prirovel.zjsj.activity.RegisterActivityTest.newPhone;
import static com.prirovel.zjsj.activity.RegisterActivityTest.register;
import static com.prirovel.zjsj.activity.RegisterActivityTest.requestCode;
import static com.prirovel.zjsj.activity.RegisterActivityTest.smsCode;
import static com.prirovel.zjsj.activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest extends JobTest {

    @Test
    public void bindAnotherPhoneFromAccountManagementThenLogInWithIt() {
        // Two fresh numbers: one to register with, one to bind.
        String phone = newPhone();
        String boundPhone = newPhone();
        register(phone, "pass1234");
        logIn(phone, "pass1234");
        // Discards the intent started by a successful login, so the next nextStarted returns the
        // one from account management.
        TestSupport.nextStarted();
        AccountManageActivity account = TestSupport.start(AccountManageActivity.class);
        account.findViewById(R.id.bindphoneLl).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());

        BindPhoneActivity screen = TestSupport.start(BindPhoneActivity.class, next);
        bind(screen, boundPhone, "bound123");
        // Binding is asynchronous; the screen finishes only after success.
        TestSupport.waitUntil("phone bound", screen::isFinishing);
        assertEquals("已成功绑定手机号！可以使用该手机号、密码在中经视觉网站及APP登录", ShadowToast.getTextOfLatestToast());
        // The cached current user already carries the bound number, without a new login.
        assertEquals(boundPhone, App.getInstance().getCurUserInfo().getPhone());
        // Logging in with the bound number and the password set while binding shows the binding
        // took effect for login.
        logIn(boundPhone, "bound123");
    }

    /** Fills in the phone, the SMS code it receives and the password twice, and confirms. */
    static void bind(BindPhoneActivity screen, String phone, String password) {
        type(screen, R.id.etPhone, phone);
        requestCode(screen);
        type(screen, R.id.etValideCode, smsCode(phone));
        type(screen, R.id.pswEt, password);
        type(screen, R.id.confirmPswEt, password);
        screen.findViewById(R.id.tvConfirm).performClick();
    }
}
