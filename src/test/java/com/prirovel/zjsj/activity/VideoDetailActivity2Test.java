package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
// a phone's height, so the comment list under the player and the video's texts has room
@Config(qualifiers = "w360dp-h780dp")
public class VideoDetailActivity2Test extends JobTest {

    /** A video opened from the channel: praise toggles with its count, a posted comment is listed, its date shows. */
    @Test
    public void praiseAndCommentOnAVideo() {
        VideoDetailActivity2 detail = openVideo();
        assertEquals("全景：千岛湖", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());

        TextView praiseNum = detail.findViewById(R.id.tvPraiseNum);
        View praise = detail.findViewById(R.id.praiseArticle);
        int count = Integer.parseInt(praiseNum.getText().toString());
        boolean before = praise.isSelected();
        praise.performClick();
        TestSupport.waitUntil("praise toggled", () -> praise.isSelected() != before);
        assertEquals(before ? count - 1 : count + 1, Integer.parseInt(praiseNum.getText().toString()));
        // Put the shared server back as it was.
        praise.performClick();
        TestSupport.waitUntil("praise restored", () -> praise.isSelected() == before);

        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        String text = "视频评论" + System.nanoTime();
        comment(detail, text);
        TestSupport.waitUntil("comment shown", () -> comments.findViewHolderForAdapterPosition(0) != null);
        assertEquals(text, ((TextView) comments.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.commentContent)).getText().toString());
        // the detail reply (answered long before) shows the video's date as month-day
        assertEquals("04-03 11:00", ((TextView) detail.findViewById(R.id.tvTime)).getText().toString());
    }

    /** With eleven comments, dragging up at the end of the ten listed lists the next page. */
    @Test
    public void dragUpListsTheNextPageOfComments() {
        VideoDetailActivity2 detail = openVideo();
        TestSupport.waitForAnswers();
        while (Integer.parseInt(((TextView) detail.findViewById(R.id.tvReplyNum)).getText().toString()) < 11) {
            comment(detail, "视频评论" + System.nanoTime());
        }
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        TestSupport.waitUntil("a page listed", () -> comments.getAdapter().getItemCount() == 10);
        comments.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        View list = detail.findViewById(R.id.XRefreshView);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 100, 0));
        TestSupport.waitUntil("the next page listed", () -> comments.getAdapter().getItemCount() > 10);
    }

    /** Logs in and opens the channel's first video. */
    private static VideoDetailActivity2 openVideo() {
        TestSupport.login();
        VideoActivity channel = TestSupport.start(VideoActivity.class);
        RecyclerView videos = channel.findViewById(R.id.recyclerView);
        TestSupport.waitUntil("videos listed", () -> videos.getAdapter().getItemCount() > 0);
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle).performClick();
        return TestSupport.start(VideoDetailActivity2.class, TestSupport.nextStarted());
    }

    /** Posts a comment through the screen's dialog and waits for the count to grow by one. */
    private static void comment(VideoDetailActivity2 detail, String text) {
        TextView replyNum = detail.findViewById(R.id.tvReplyNum);
        int listed = Integer.parseInt(replyNum.getText().toString());
        detail.findViewById(R.id.replyArticle).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.content_edit)).setText(text);
        input.findViewById(R.id.submit_btn).performClick();
        TestSupport.waitUntil("comment listed", () -> String.valueOf(listed + 1).equals(replyNum.getText().toString()));
    }
}
