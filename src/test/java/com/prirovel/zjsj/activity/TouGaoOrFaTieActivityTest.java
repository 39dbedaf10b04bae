/*
 * Follows the middle tab's flow from MainActivity. Tab 3 opens the chooser for a result with
 * request code 1004. The post entry starts SubmitActivity, and the video entry starts
 * TouGaoActivity with type 1. A result of 200 from the submission closes the chooser with 200, and
 * when MainActivity receives that 200 it checks the mine tab.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TouGaoOrFaTieActivityTest extends JobTest {

    @Test
    public void middleTabOffersPictureVideoOrPostAndASentWorkShowsTheMineTab() {
        TestSupport.login();
        MainActivity main = TestSupport.start(MainActivity.class);
        // The middle tab opens the chooser instead of switching the main screen's page.
        main.findViewById(R.id.tab3).performClick();
        ShadowActivity.IntentForResult toChooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TouGaoOrFaTieActivity.class.getName(), toChooser.intent.getComponent().getClassName());
        // MainActivity must receive the chooser's result under this request code.
        assertEquals(1004, toChooser.requestCode);

        TouGaoOrFaTieActivity chooser = TestSupport.start(TouGaoOrFaTieActivity.class, toChooser.intent);
        chooser.findViewById(R.id.postTv).performClick();
        assertEquals(SubmitActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivityForResult().intent.getComponent().getClassName());
        chooser.findViewById(R.id.videoTv).performClick();
        ShadowActivity.IntentForResult toVideo = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(TouGaoActivity.class.getName(), toVideo.intent.getComponent().getClassName());
        // Type 1 marks the video submission; the default 0 in getIntExtra would fail the check if
        // the extra were missing.
        assertEquals(1, toVideo.intent.getIntExtra("type", 0));

        // The submission screen reports a sent work: the chooser closes with it and the main
        // screen shows the mine tab.
        shadowOf(chooser).receiveResult(toVideo.intent, 200, null);
        assertTrue(chooser.isFinishing());
        assertEquals(200, shadowOf(chooser).getResultCode());
        // The chooser's 200 is delivered to MainActivity by hand, since Robolectric does not pass
        // results between these screens.
        shadowOf(main).receiveResult(toChooser.intent, 200, null);
        // The result switches the main screen to tab5.
        assertTrue(((RadioButton) main.findViewById(R.id.tab5)).isChecked());
    }
}
