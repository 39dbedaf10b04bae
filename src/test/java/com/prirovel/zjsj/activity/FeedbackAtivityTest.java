/*
 * Opens the feedback screen from the settings screen and sends feedback. It waits for the feedback
 * types to load, checks the first type, types a message, and sends it with the toolbar's right
 * icon. The test expects the screen to finish and show the success toast.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.RadioButton;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAtivityTest extends JobTest {

    @Test
    public void sendsFeedbackOfTheChosenType() {
        SetActivity set = TestSupport.start(SetActivity.class);
        set.findViewById(R.id.feedback).performClick();
        FeedbackAtivity feedback = TestSupport.start(FeedbackAtivity.class, TestSupport.nextStarted());
        // The loading dialog is static here; once it is hidden the types request is taken to have
        // ended, so the radio buttons can be used.
        TestSupport.waitUntil("the feedback types", () -> !LoadingDialog.isShowing());
        ((RadioButton) feedback.findViewById(R.id.radioButton1)).setChecked(true);
        ((EditText) feedback.findViewById(R.id.contentEt)).setText("登录后头像不显示");
        // The toolbar's right icon is the send button.
        feedback.findViewById(R.id.toolbar_right_iv).performClick();
        // The screen closes itself after a successful send, so isFinishing marks the end.
        TestSupport.waitUntil("the feedback sent", feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

}
