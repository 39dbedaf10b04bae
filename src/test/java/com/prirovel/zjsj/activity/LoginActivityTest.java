package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
