/*
 * Covers the post comment screen as reached from a user's space. It replies to another user's
 * comment and checks where the reply lands and whose name it shows. It then deletes that reply,
 * confirms the count shown in the header follows the list size, and reports the post. The layout()
 * helper measures and lays out the window on a fixed 1080 x 1920 pixel frame. Calling it before
 * each lookup by adapter position makes sure the list's rows are bound before they are read.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommunityCommentActivityTest extends JobTest {

    /**
     * The space opened belongs to user 10003; its second row is the post that gets replied to and
     * reported.
     */
    @Test
    public void repliesToACommentThenDeletesTheReplyAndReportsThePost() {
        TestSupport.login();
        // A user's space: the comment button of the post "菜市场里的烟火气".
        OtherSpaceActivity space = TestSupport.start(OtherSpaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherSpaceActivity.class).putExtra("id", "10003"));
        RecyclerView posts = space.findViewById(R.id.recyclerView);
        // More than one item is needed, because the post used is at position 1.
        TestSupport.waitUntil("the space's posts", () -> posts.getAdapter().getItemCount() > 1);
        // Without a layout pass the list binds no view holders, so
        // findViewHolderForAdapterPosition would return null.
        layout(space.getWindow().getDecorView());
        posts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.replyNumIv).performClick();
        // The comment screen is started for a result, so its intent is found through
        // getNextStartedActivityForResult rather than the plain started queue.
        Intent toComments = shadowOf(space).getNextStartedActivityForResult().intent;
        CommunityCommentActivity a = TestSupport.start(CommunityCommentActivity.class, toComments);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TextView count = a.findViewById(R.id.replyNumTv);
        TestSupport.waitUntil("the comments", () -> list.getAdapter().getItemCount() > 0);
        int before = list.getAdapter().getItemCount();
        // The header count is expected to equal the number of listed comments.
        assertEquals(String.valueOf(before), count.getText().toString());

        // Reply to the first (another user's) comment.
        layout(a.getWindow().getDecorView());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        String author = ((TextView) first.findViewById(R.id.userNameTv)).getText().toString();
        // Tapping another user's comment opens the reply input instead of the delete dialog.
        first.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        String text = "同感" + System.nanoTime();
        ((EditText) input.findViewById(R.id.content_edit)).setText(text);
        input.findViewById(R.id.submit_btn).performClick();
        TestSupport.waitUntil("the reply listed", () -> list.getAdapter().getItemCount() == before + 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Laid out again, because the reply adds a row that has no view holder yet.
        layout(a.getWindow().getDecorView());
        // The reply is expected at position before, i.e. appended after the existing comments;
        // with 3 comments it is read at index 3.
        View mine = list.findViewHolderForAdapterPosition(before).itemView;
        assertEquals(text, ((TextView) mine.findViewById(R.id.commentContent)).getText().toString());
        // A reply shows the name of the comment's author it answers in replyUserNameTv.
        assertEquals(author, ((TextView) mine.findViewById(R.id.replyUserNameTv)).getText().toString());

        // Own comment: delete.
        mine.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightTv).performClick();
        TestSupport.waitUntil("the reply removed", () -> list.getAdapter().getItemCount() == before);
        // The header count drops back as well, so it follows deletions too.
        assertEquals(String.valueOf(before), count.getText().toString());

        // Report the post.
        a.findViewById(R.id.toolbar_right_tv).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.report_edt)).setText("广告");
        report.findViewById(R.id.confirm_tv).performClick();
        // The toast is polled rather than read once, because the report answer arrives
        // asynchronously.
        TestSupport.waitUntil("reported", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Both measure specs are EXACTLY with the same size that layout is given, so the decor view
     * fills a 1080 x 1920 pixel frame regardless of content.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
