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
    public void showsTheBoundAccountsRefusesQqWithoutTheAppAndShowsABinding() {
        TestSupport.login();
        AccountManageActivity screen = TestSupport.start(AccountManageActivity.class);
        TextView account = screen.findViewById(R.id.accountTv);
        TestSupport.waitUntil("bindings shown", () -> TestSupport.PHONE.equals(account.getText().toString()));
        assertEquals(TestSupport.PHONE, ((TextView) screen.findViewById(R.id.phoneTv)).getText().toString());
        assertEquals("未绑定", ((TextView) screen.findViewById(R.id.qqTv)).getText().toString());

        screen.findViewById(R.id.qqLl).performClick();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());

        // A binding that went through opens the success page with the platform's name for the user.
        Intent bound = new Intent(screen, BindSucessActivity.class)
                .putExtra("screen_name", "小影").putExtra("platformStr", "1");
        BindSucessActivity success = TestSupport.start(BindSucessActivity.class, bound);
        assertEquals("QQ", ((TextView) success.findViewById(R.id.platformTv)).getText().toString());
        assertEquals("小影", ((TextView) success.findViewById(R.id.userNameTv)).getText().toString());
    }
}
