/*
 * Hosts the older community page in a bare FragmentActivity and waits for its forum strip and post
 * list. It then filters to the third forum and praises, then unpraises, that forum's single post.
 * Each praise is confirmed through the latest toast text. The tree is measured and laid out by
 * hand before rows are looked up, because findViewHolderForAdapterPosition only finds rows that
 * have holders.
 */
package com.prirovel.zjsj.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommunityViewPagerFragmentTest extends JobTest {

    @Test
    public void forumTabFiltersTheFeedAndAPostIsPraisedAndUnpraised() {
        TestSupport.login();
        // The older community tab page has no host in the app; a plain activity holds it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommunityViewPagerFragment page = new CommunityViewPagerFragment();
        // commitNow creates the view before returning, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.getView();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        LinearLayout forums = root.findViewById(R.id.mRadioGroup_content);
        // Three forum cells are expected, and the first one must read 全部.
        TestSupport.waitUntil("forums and posts", () -> forums.getChildCount() == 3 && list.getAdapter().getItemCount() > 0);
        assertEquals("全部", ((TextView) forums.getChildAt(0).findViewById(R.id.textView)).getText().toString());

        // "器材交流" holds one seeded post.
        forums.getChildAt(2).performClick();
        TestSupport.waitUntil("the forum's posts", () -> list.getAdapter().getItemCount() == 1);
        // The layout runs after the filtered data arrives so that position 0 gets a holder.
        layout(root);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("一台旧胶片机", ((TextView) row.findViewById(R.id.titleTv)).getText().toString());

        TextView praises = row.findViewById(R.id.praiseNumTv);
        // The count is kept as text and parsed later; for example, "4" must become 5 after the
        // praise.
        String before = praises.getText().toString();
        row.findViewById(R.id.praiseLl).performClick();
        TestSupport.waitUntil("praised", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        layout(root);
        // Looked up again after the relayout, because the praised row may be bound to a different
        // view than the one read before.
        praises = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.praiseNumTv);
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(praises.getText().toString()));
        // Tapping the fresh row's praise area again withdraws the praise, which puts the seeded
        // count back.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.praiseLl).performClick();
        TestSupport.waitUntil("unpraised", () -> "取消点赞".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Measures the tree at exactly 1080 by 1920 pixels and places it at the origin, so the
     * RecyclerView creates holders for its visible rows.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
