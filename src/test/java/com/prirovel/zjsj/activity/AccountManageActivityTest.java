/*
 * Logs the seeded user in, opens the account screen and checks the bindings it loads, the toast
 * for QQ when it is not installed, and a WeChat binding that ends on the success page and then
 * shows on a freshly opened account screen.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountManageActivityTest extends JobTest {

    @Test
    public void showsTheBoundAccountsRefusesQqWithoutTheAppAndBindsWeChat() {
        TestSupport.login();
        AccountManageActivity screen = TestSupport.start(AccountManageActivity.class);
        TextView account = screen.findViewById(R.id.accountTv);
        // The bindings arrive after the screen starts, so the test waits on the account text
        // before reading the other fields.
        TestSupport.waitUntil("bindings shown", () -> TestSupport.PHONE.equals(account.getText().toString()));
        assertEquals(TestSupport.PHONE, ((TextView) screen.findViewById(R.id.phoneTv)).getText().toString());
        assertEquals("未绑定", ((TextView) screen.findViewById(R.id.qqTv)).getText().toString());

        screen.findViewById(R.id.qqLl).performClick();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());

        // With WeChat on the device, its account is bound and the success page shows its name.
        LoginActivityTest.newDeviceWith("com.tencent.mm");
        screen.findViewById(R.id.weixinLl).performClick();
        // A one-element array lets the lambda keep the intent, since nextStarted removes it from
        // the queue when it returns it.
        Intent[] bound = new Intent[1];
        TestSupport.waitUntil("bound", () -> (bound[0] = TestSupport.nextStarted()) != null);
        BindSucessActivity success = TestSupport.start(BindSucessActivity.class, bound[0]);
        assertEquals("微信", ((TextView) success.findViewById(R.id.platformTv)).getText().toString());
        String name = ((TextView) success.findViewById(R.id.userNameTv)).getText().toString();
        // A new account screen loads the bindings again, and its WeChat text must come to match
        // the name shown on the success page.
        TextView weixin = TestSupport.start(AccountManageActivity.class).findViewById(R.id.weixinTv);
        TestSupport.waitUntil("the WeChat binding shown", () -> name.equals(weixin.getText().toString()));
    }
}
