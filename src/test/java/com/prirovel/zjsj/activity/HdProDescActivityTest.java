/*
 * Votes for a work of an activity and withdraws the vote. Signed in, the test opens activity a1
 * through HdDescActivity.launch, switches to the works tab and taps the first work's image to open
 * its detail. It waits until the first of two pictures is shown, checks the title, author and vote
 * label, and reads the vote count. One tap must change the label and raise the count by one; a
 * second tap must restore both, leaving the seeded count unchanged.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HdProDescActivityTest extends JobTest {

    /** A work of the works tab opens with its pictures; voting counts it and a second tap withdraws the vote. */
    @Test
    public void voteForAWorkAndWithdrawIt() {
        TestSupport.login();
        // launch needs a running activity to start from, so a list screen is started only to serve
        // as that starting point; "a1" is the seeded activity's id.
        HdDescActivity.launch(TestSupport.start(HdListActivity.class), "a1");
        HdDescActivity desc = TestSupport.start(HdDescActivity.class, TestSupport.nextStarted());
        TabLayout tabs = desc.findViewById(R.id.circle_tab_tab_layout);
        TestSupport.waitUntil("the activity is shown", () -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        ViewPager pager = desc.findViewById(R.id.circle_view_pager);
        // Child views are counted rather than adapter items, because the first child's image is
        // tapped next.
        TestSupport.waitUntil("the works are listed", () -> HdDescActivityTest.works(pager) != null
                && HdDescActivityTest.works(pager).getChildCount() >= 2);
        RecyclerView works = HdDescActivityTest.works(pager);
        works.getChildAt(0).findViewById(R.id.item_topic_iv).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(HdProDescActivity.class.getName(), next.getComponent().getClassName());

        HdProDescActivity work = TestSupport.start(HdProDescActivity.class, next);
        TextView vote = work.findViewById(R.id.desc_btn_zan);
        TextView votes = work.findViewById(R.id.desc_zan);
        // "1/2" shows the first of the work's two pictures, which marks the detail as loaded.
        TestSupport.waitUntil("the work is shown", () -> "1/2".equals(text(work, R.id.desc_tv_pic_index)));
        assertEquals("春江水暖", text(work, R.id.desc_title));
        assertEquals("李远山", text(work, R.id.desc_user_name));
        assertEquals("投票", vote.getText().toString());
        // The count is parsed as a number so that the expected value after voting can be computed
        // as before + 1.
        int before = Integer.parseInt(votes.getText().toString());

        vote.performClick();
        // The label changes only after the server answers, so it is polled; the count is checked
        // after that.
        TestSupport.waitUntil("the vote is counted", () -> "已投票".equals(vote.getText().toString()));
        assertEquals(String.valueOf(before + 1), votes.getText().toString());
        vote.performClick();
        TestSupport.waitUntil("the vote is withdrawn", () -> "投票".equals(vote.getText().toString()));
        // The withdrawn vote must bring the count back to the value read before voting.
        assertEquals(String.valueOf(before), votes.getText().toString());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
