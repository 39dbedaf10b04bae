/*
 * Opens an activity detail from the activity list and checks its header, its two tabs and its
 * works tab. It also checks that the intro is shown again after the screen is recreated. The
 * detail screen is built with an ActivityController instead of TestSupport.start, so the same
 * controller can later recreate it, as a rotation would. The works() helper finds the works page
 * among the view pager's pages; HdProDescActivityTest reuses it.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HdDescActivityTest extends JobTest {

    /** A row of the list opens the running activity: its header, intro tab and works tab. */
    @Test
    public void listRowOpensTheActivitysIntroAndWorks() {
        HdListActivity list = TestSupport.start(HdListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits for three items and at least two attached child views, because child 1 is tapped
        // next.
        TestSupport.waitUntil("the activities are listed", () -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() >= 2);
        rows.getChildAt(1).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(HdDescActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<HdDescActivity> screen = Robolectric.buildActivity(HdDescActivity.class, next).setup();
        HdDescActivity desc = screen.get();
        TabLayout tabs = desc.findViewById(R.id.circle_tab_tab_layout);
        TestSupport.waitUntil("the activity is shown", () -> tabs.getTabCount() == 2);
        assertEquals("“春之影”摄影大赛", text(desc, R.id.active_tv_title));
        assertEquals("大赛主办方:  摄影家协会", text(desc, R.id.active_tv_provider));
        // The deadline text must show a positive whole number of days with no leading zero, e.g.
        // "距截稿: 12天"; a zero day count would fail.
        assertTrue(text(desc, R.id.active_tv_status).matches("距截稿: [1-9][0-9]*天"));
        // The submit button is visible, which fits an activity still open for entries.
        assertEquals(View.VISIBLE, desc.findViewById(R.id.active_btn_submit).getVisibility());
        assertEquals("活动简介", tabs.getTabAt(0).getText().toString());
        // The intro tab's view is inflated after the tabs appear, so descView is polled for.
        TestSupport.waitUntil("the intro is shown", () -> desc.findViewById(R.id.descView) != null);
        assertTrue(text(desc, R.id.descView).contains("主办方: 摄影家协会"));

        // Selecting tab 1 makes the pager create the works page, whose list only then exists.
        tabs.getTabAt(1).select();
        ViewPager pager = desc.findViewById(R.id.circle_view_pager);
        TestSupport.waitUntil("the works are listed", () -> works(pager) != null && works(pager).getAdapter().getItemCount() >= 2);

        // turned sideways, the screen is made again and its pages still show the activity
        HdDescActivity turned = screen.recreate().get();
        // Both conditions are polled together, because the new instance's intro view and text
        // arrive after creation.
        TestSupport.waitUntil("the intro is shown again", () -> turned.findViewById(R.id.descView) != null
                && text(turned, R.id.descView).contains("主办方: 摄影家协会"));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The works tab's list, once its page is made. */
    static RecyclerView works(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rv = pager.getChildAt(i).findViewById(R.id.recyclerView);
            if (rv != null && pager.getChildAt(i).findViewById(R.id.contentTv) == null) {
                return rv;
            }
        }
        return null;
    }
}
