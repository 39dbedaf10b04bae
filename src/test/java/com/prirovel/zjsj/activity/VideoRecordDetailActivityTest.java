/*
 * Starts two full-screen players from one shared set of video extras. The record detail screen
 * must give the URL to a VideoView, hide its cover once the video reports it is prepared, and
 * finish on a tap on its container. PlayerActivity2 must finish on a tap on its video box.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordDetailActivityTest extends JobTest {

    /** The old full-screen players, as a host would start them: they play the video and close on a tap. */
    @Test
    public void oldPlayersPlayAndCloseOnTap() {
        // This intent holds only the extras. Each player gets its own copy through new
        // Intent(video), and setClass then points that copy at its own activity.
        Intent video = new Intent().putExtra("videoTitle", "钱塘江大潮")
                .putExtra("videoUrl", "https://media.example/video/2302.mp4")
                .putExtra("videoCoverUrl", "https://media.example/img/vr2302_640x360.png");
        VideoRecordDetailActivity record = TestSupport.start(VideoRecordDetailActivity.class,
                new Intent(video).setClass(RuntimeEnvironment.getApplication(), VideoRecordDetailActivity.class));
        // The VideoView is taken as the first child of the player container, so this lookup relies
        // on that layout order.
        VideoView view = (VideoView) ((ViewGroup) record.findViewById(R.id.view_super_player)).getChildAt(0);
        // The Robolectric shadow records the path the screen handed to the VideoView, which lets
        // the URL be checked without any playback.
        assertEquals("https://media.example/video/2302.mp4", shadowOf(view).getVideoPath());
        // Once the video is prepared the cover and the tip give way to it.
        shadowOf(view).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, record.findViewById(R.id.video_cover_iv).getVisibility());
        record.findViewById(R.id.container).performClick();
        assertTrue(record.isFinishing());

        PlayerActivity2 player = TestSupport.start(PlayerActivity2.class,
                new Intent(video).setClass(RuntimeEnvironment.getApplication(), PlayerActivity2.class));
        // The second player is started from the same extras, and a single tap on its video box
        // must be enough to close it.
        player.findViewById(R.id.app_video_box).performClick();
        assertTrue(player.isFinishing());
    }
}
