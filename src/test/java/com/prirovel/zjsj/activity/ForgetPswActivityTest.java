/*
 * Resets a forgotten password by SMS code. It registers a fresh phone with one password, fills the
 * reset form with the phone, the code sent to it and a new password typed twice, and confirms. The
 * test expects the screen to finish with the success toast. A final login with the new password
 * proves that the reset took effect. All form and account steps use helpers from
 * RegisterActivityTest.
 */
package com.prirovel.zjsj.activity;

import static com.prirovel.zjsj.activity.RegisterActivityTest.logIn;
import static com.prirovel.zjsj.activity.RegisterActivityTest.newPhone;
import static com.prirovel.zjsj.activity.RegisterActivityTest.register;
import static com.prirovel.zjsj.activity.RegisterActivityTest.requestCode;
import static com.prirovel.zjsj.activity.RegisterActivityTest.smsCode;
import static com.prirovel.zjsj.activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest extends JobTest {

    @Test
    public void resetThePasswordWithTheSmsCodeThenLogInWithTheNewOne() {
        // A fresh phone keeps this test's account apart from every other test's.
        String phone = newPhone();
        register(phone, "first123");
        ForgetPswActivity screen = TestSupport.start(ForgetPswActivity.class);
        type(screen, R.id.phoneet, phone);
        // The code must be requested before smsCode can return one for this phone.
        requestCode(screen);
        type(screen, R.id.valideCodeEt, smsCode(phone));
        type(screen, R.id.newEt, "second123");
        // Both new password fields must hold the same value for the form to be accepted.
        type(screen, R.id.new2Et, "second123");
        screen.findViewById(R.id.confirmTv).performClick();
        TestSupport.waitUntil("password reset", screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password, not the old one, confirms that the server stored the
        // reset.
        logIn(phone, "second123");
    }
}
