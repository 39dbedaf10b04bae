/*
 * Starts the space video screen with title, URL and cover extras. It checks that the title reaches
 * the player's own title view and that the player's back button closes the activity.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.view.LandLayoutVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest extends JobTest {

    /** A video of a user's space: the player shows its title, and its back button closes the screen. */
    @Test
    public void playerShowsTheTitleAndBackCloses() {
        VideoPlayActivity play = TestSupport.start(VideoPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                        .putExtra("videoTitle", "钱塘江大潮")
                        .putExtra("videoUrl", "https://media.example/video/2302.mp4")
                        .putExtra("videoCoverUrl", "https://media.example/img/vr2302_640x360.png"));
        LandLayoutVideo player = play.findViewById(R.id.video_player);
        // Unlike the detail screen, the title is read from the player's title view rather than
        // from a separate label.
        assertEquals("钱塘江大潮", player.getTitleTextView().getText().toString());

        player.getBackButton().performClick();
        // The back button must end up calling finish on this activity, which isFinishing reports
        // as soon as the click returns.
        assertTrue(play.isFinishing());
    }
}
