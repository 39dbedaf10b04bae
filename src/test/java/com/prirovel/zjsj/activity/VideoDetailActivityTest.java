/*
 * Starts the video detail screen with a title, a video URL and a cover URL in its intent, then
 * checks the title label under the player. It then sends the player to full screen with the
 * player's own button and presses back, expecting full screen to end while the activity stays
 * open.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.view.LandLayoutVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest extends JobTest {

    /** A video row of a list: its title shows under the player, which goes full screen and back. */
    @Test
    public void videoShowsItsTitleAndGoesFullScreen() {
        // The intent is built against the application context with the activity class, so it names
        // its target explicitly, and the three extras go straight to the screen.
        VideoDetailActivity detail = TestSupport.start(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                        .putExtra("videoTitle", "全景：千岛湖")
                        .putExtra("videoUrl", "https://media.example/video/2301.mp4")
                        .putExtra("videoCoverUrl", "https://media.example/img/vr2301_640x360.png"));
        assertEquals("全景：千岛湖", ((TextView) detail.findViewById(R.id.videoTitleTv)).getText().toString());

        LandLayoutVideo player = detail.findViewById(R.id.video_player);
        player.getFullscreenButton().performClick();
        assertNotNull(player.getFullWindowPlayer());
        // Back while in full screen must only leave full screen. The full-window player is gone
        // afterwards and the activity is not finishing.
        detail.onBackPressed();
        assertNull(player.getFullWindowPlayer());
        assertFalse(detail.isFinishing());
    }
}
