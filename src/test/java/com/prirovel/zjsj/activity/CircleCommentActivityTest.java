/*
 * Drives the topic comment screen end to end: it signs in as the seeded user, opens the comments
 * of topic t3, reads the comment count shown in the list's first row, then posts a comment through
 * the input dialog. The test then checks three things: the count rises by one, the success toast
 * appears, and the next row holds the new text under the seeded user's name.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleCommentActivityTest {

    /** The seeded user comments on 赵纪实's topic t3; the new comment leads the list. */
    @Test
    public void commentsOnATopic() {
        TestSupport.login();
        // The screen takes the topic to show from the "topicId" extra; t3 is one of the seeded
        // topics.
        CircleCommentActivity activity = TestSupport.start(CircleCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleCommentActivity.class).putExtra("topicId", "t3"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Row 0 is a header that carries the comment count, so comments themselves start at row 1.
        TextView count = FamousListActivityTest.row(list, 0).findViewById(R.id.comment_top_count);
        // The count is filled in only when the server's answer arrives; until then the text is
        // empty and parseInt would throw.
        TestSupport.waitUntil("comments counted", () -> !count.getText().toString().isEmpty());
        int before = Integer.parseInt(count.getText().toString());

        activity.findViewById(R.id.replyIv).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // The nanoTime suffix keeps the text unique across runs, so the assertion cannot match a
        // comment left by an earlier run.
        String text = "老相机拍出的颜色真好 " + System.nanoTime();
        ((EditText) input.findViewById(R.id.content_edit)).setText(text);
        input.findViewById(R.id.submit_btn).performClick();
        // Waiting on the exact value before + 1 confirms that one comment, and only one, was
        // added.
        TestSupport.waitUntil("comment listed", () -> count.getText().toString().equals(String.valueOf(before + 1)));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Position 1 is the first row after the count header, where the newest comment is
        // expected.
        View newest = FamousListActivityTest.row(list, 1);
        assertEquals(text, ((TextView) newest.findViewById(R.id.comment_tv_content)).getText().toString());
        assertEquals("小影", ((TextView) newest.findViewById(R.id.comment_tv_user)).getText().toString());
    }
}
