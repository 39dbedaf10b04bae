/*
 * Tests changing the password from account management. A successful change logs the user out and
 * opens the login screen, and only the new password then logs in.
 */
package com.prirovel.zjsj.activity;

import static com.prirovel.zjsj.activity.RegisterActivityTest.logIn;
import static com.prirovel.zjsj.activity.RegisterActivityTest.newPhone;
import static com.prirovel.zjsj.activity.RegisterActivityTest.register;
import static com.prirovel.zjsj.activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChgPswActivityTest extends JobTest {

    @Test
    public void changeThePasswordFromAccountManagementLogsOutAndTheNewOneLogsIn() {
        String phone = newPhone();
        register(phone, "first123");
        logIn(phone, "first123");
        // Discards the intent started by a successful login, so the next nextStarted returns the
        // one from account management.
        TestSupport.nextStarted();
        AccountManageActivity account = TestSupport.start(AccountManageActivity.class);
        account.findViewById(R.id.chgPswLl).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(ChgPswActivity.class.getName(), next.getComponent().getClassName());

        ChgPswActivity screen = TestSupport.start(ChgPswActivity.class, next);
        // Old password once, new password twice; the confirm click sends the change.
        type(screen, R.id.oldEt, "first123");
        type(screen, R.id.newEt, "second123");
        type(screen, R.id.new2Et, "second123");
        screen.findViewById(R.id.confirmTv).performClick();
        // The change is asynchronous; the screen finishes only on success.
        TestSupport.waitUntil("password changed", screen::isFinishing);
        // After the change the app is logged out, with no current user, and the login screen has
        // been started.
        assertFalse(App.getInstance().isLogin());
        assertNull(App.getInstance().getCurUserInfo());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        logIn(phone, "second123");
    }
}
