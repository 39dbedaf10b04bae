/*
 * Opens the detail screen of activity a2 from HdListActivity, using the intent
 * HdDescActivity.launch starts. It checks the ended status, the hidden submit button and the award
 * tab shown first of three. It then waits for a winner row and checks the publicity text, the
 * prize name and the single winner's title and author.
 */
package com.prirovel.zjsj.fragment.active;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.activity.HdDescActivity;
import com.prirovel.zjsj.activity.HdListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrophyFragmentTest extends JobTest {

    /** An ended activity opens on its award tab: the publicity text and the winners under their prize. */
    @Test
    public void endedActivityShowsItsWinnersByPrize() {
        // launch is given a started HdListActivity, and the intent it starts is taken with
        // nextStarted, so HdDescActivity receives the extras launch put there.
        HdDescActivity.launch(TestSupport.start(HdListActivity.class), "a2");
        HdDescActivity desc = TestSupport.start(HdDescActivity.class, TestSupport.nextStarted());
        TabLayout tabs = desc.findViewById(R.id.circle_tab_tab_layout);
        // The tab count reaching three is the sign that the screen has been filled.
        TestSupport.waitUntil("the activity is shown", () -> tabs.getTabCount() == 3);
        assertEquals("已结束", ((TextView) desc.findViewById(R.id.active_tv_status)).getText().toString());
        // An ended activity shows no submit button.
        assertEquals(View.GONE, desc.findViewById(R.id.active_btn_submit).getVisibility());
        assertEquals("获奖公示", tabs.getTabAt(0).getText().toString());

        // The winner views are found only after a winner row exists, so their presence is the wait
        // condition.
        TestSupport.waitUntil("the winners are shown", () -> desc.findViewById(R.id.win_topic_title) != null);
        assertEquals("征集城市夜景作品。", ((TextView) desc.findViewById(R.id.contentTv)).getText().toString());
        assertEquals("一等奖", ((TextView) desc.findViewById(R.id.win_jb)).getText().toString());
        RecyclerView winners = desc.findViewById(R.id.win_topic_list);
        // Exactly one winner is listed under 一等奖.
        assertEquals(1, winners.getAdapter().getItemCount());
        assertEquals("霓虹", ((TextView) desc.findViewById(R.id.win_topic_title)).getText().toString());
        // The author label keeps the 作者: prefix and two spaces before the name.
        assertEquals("作者:  赵纪实", ((TextView) desc.findViewById(R.id.win_topic_author)).getText().toString());
    }
}
