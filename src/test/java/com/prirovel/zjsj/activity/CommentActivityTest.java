/*
 * Posts a comment on a news article and deletes it again. The test opens article 2001, follows its
 * comment icon to the comment list, and records how many comments are shown. It then posts a
 * uniquely worded comment through the input dialog. The new comment is expected at the top and the
 * count should rise by one. Tapping that row opens a dialog whose right-hand button deletes the
 * comment, bringing the count back to where it started.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest extends JobTest {

    /** From an article's comment icon: post a comment, see it listed, then delete it again. */
    @Test
    public void postAndDeleteOwnComment() {
        TestSupport.login();
        // The article is chosen by the "id" extra; 2001 is the first pick of the choiceness list
        // in CreativeListActivityTest.
        NewsDetailActivity news = TestSupport.start(NewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("id", "2001"));
        news.findViewById(R.id.toReplyList).performClick();
        CommentActivity comments = TestSupport.start(CommentActivity.class, TestSupport.nextStarted());
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // The count is read only after the first answer arrives, so before reflects the server's
        // list and not an empty adapter.
        TestSupport.waitUntil("comments listed", () -> list.getAdapter().getItemCount() > 0);
        int before = list.getAdapter().getItemCount();

        String text = "评论" + System.nanoTime();
        // The reply permission arrives with its own request; a person taps again until the box opens.
        TestSupport.waitUntil("input box open", () -> {
            comments.findViewById(R.id.replyIv).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            // Checks for content_edit as well as isShowing, because the latest dialog could be
            // some other dialog without the input field.
            return d != null && d.isShowing() && d.findViewById(R.id.content_edit) != null;
        });
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.content_edit)).setText(text);
        input.findViewById(R.id.submit_btn).performClick();
        TestSupport.waitUntil("comment listed", () -> list.getAdapter().getItemCount() == before + 1);
        // Position 0 is read because the new comment is expected at the top of the list.
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.commentContent);
        assertEquals(text, first.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // rightTv is the confirming button of the dialog opened by tapping an own comment.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightTv).performClick();
        // Returning to exactly before proves that only the new comment was removed.
        TestSupport.waitUntil("comment deleted", () -> list.getAdapter().getItemCount() == before);
    }
}
