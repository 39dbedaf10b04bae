/*
 * Tests changing a logged-in user's phone with an SMS code, using the helpers shared with
 * RegisterActivityTest. After success the current user carries the new number, and the unchanged
 * password logs in with it.
 */
package com.prirovel.zjsj.activity;

import static com.prirovel.zjsj.activity.RegisterActivityTest.logIn;
import static com.prirovel.zjsj.activity.RegisterActivityTest.newPhone;
import static com.prirovel.zjsj.activity.RegisterActivityTest.register;
import static com.prirovel.zjsj.activity.RegisterActivityTest.requestCode;
import static com.prirovel.zjsj.activity.RegisterActivityTest.smsCode;
import static com.prirovel.zjsj.activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest extends JobTest {

    @Test
    public void changeThePhoneWithTheSmsCodeThenLogInWithTheNewNumber() {
        // Two fresh numbers: the registered one and the replacement.
        String phone = newPhone();
        String newPhone = newPhone();
        register(phone, "pass1234");
        logIn(phone, "pass1234");
        // Started directly, with the user still logged in from the step before.
        ChangePhoneActivity screen = TestSupport.start(ChangePhoneActivity.class);
        type(screen, R.id.etPhone, newPhone);
        // The code must be requested before smsCode can return the one sent to the new number.
        requestCode(screen);
        type(screen, R.id.etValideCode, smsCode(newPhone));
        screen.findViewById(R.id.tvConfirm).performClick();
        // The change is asynchronous; the screen finishes only on success and shows the success
        // toast.
        TestSupport.waitUntil("phone changed", screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(newPhone, App.getInstance().getCurUserInfo().getPhone());
        // The password is untouched, so the first password logs in under the new number.
        logIn(newPhone, "pass1234");
    }
}
