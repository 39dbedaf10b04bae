/*
 * Opens the video channel and waits until it lists two videos. The first row must show its title
 * "全景：千岛湖" and length "01:30". Clicking the title must start VideoDetailActivity2 with that video
 * as a serializable VideoModel under "object", whose id is "2301".
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.VideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest extends JobTest {

    /** The home video entry: the channel lists the videos with their length, a title opens its detail. */
    @Test
    public void channelListsVideosAndOpensOne() {
        VideoActivity channel = TestSupport.start(VideoActivity.class);
        RecyclerView list = channel.findViewById(R.id.recyclerView);
        // The list fills from an asynchronous load, so the row is read only after both videos are
        // in the adapter.
        TestSupport.waitUntil("videos listed", () -> list.getAdapter().getItemCount() == 2);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TextView title = row.findViewById(R.id.tvTitle);
        assertEquals("全景：千岛湖", title.getText().toString());
        assertEquals("01:30", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());

        // The click goes on the title view, not on the row.
        title.performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(VideoDetailActivity2.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the whole VideoModel, not just its id.
        assertEquals("2301", ((VideoModel) next.getSerializableExtra("object")).getId());
    }
}
