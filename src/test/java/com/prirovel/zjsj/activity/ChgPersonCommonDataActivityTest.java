/*
 * Tests editing the nickname and gender from the profile screen. The screen is built through a
 * controller so it can be paused and resumed. The nickname goes through
 * ShiMingActivityTest.editField, the gender through the separate gender screen started from the
 * profile.
 */
package com.prirovel.zjsj.activity;

import static com.prirovel.zjsj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChgPersonCommonDataActivityTest extends JobTest {

    @Test
    public void editsTheNicknameAndTheGender() {
        ShiMingActivityTest.registerAndLogin();
        // Built by hand with buildActivity and setup, rather than TestSupport.start, to keep the
        // controller for editField and the pause and resume below.
        ActivityController<ChgPersonDataActivity> controller = Robolectric.buildActivity(ChgPersonDataActivity.class).setup();
        ChgPersonDataActivity profile = controller.get();
        ShiMingActivityTest.editField(controller, R.id.nickNameLl, "晨光");
        assertEquals("晨光", ((TextView) profile.findViewById(R.id.nickName)).getText().toString());

        profile.findViewById(R.id.genderLl).performClick();
        ChgGenderAcivity gender = TestSupport.start(ChgGenderAcivity.class, TestSupport.nextStarted());
        // type1 is the option that the sex label then shows as "男".
        gender.findViewById(R.id.type1).performClick();
        waitUntil("the gender saved", gender::isFinishing);
        // The gender screen closes on its own, so the profile is paused and resumed by hand, as
        // when returning to it, before its label is checked.
        controller.pause().resume();
        assertEquals("男", ((TextView) profile.findViewById(R.id.sexTv)).getText().toString());
    }
}
