/*
 * Checks the route from the home screen to the activity list, with no user signed in. Tapping the
 * home screen's "more" link should start HdListActivity. Started with that intent, the list should
 * show exactly three activities, with the expected title in the first row.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HdListActivityTest extends JobTest {

    /** Home's activities "more" opens the list, which shows every activity, newest first. */
    @Test
    public void homeMoreListsTheActivities() {
        MainActivity main = TestSupport.start(MainActivity.class);
        // activityLookMoreLl is the home screen's "more" link for activities.
        main.findViewById(R.id.activityLookMoreLl).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(HdListActivity.class.getName(), next.getComponent().getClassName());

        HdListActivity list = TestSupport.start(HdListActivity.class, next);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Both the adapter count and at least one attached child are needed, because the first
        // child view is read next.
        TestSupport.waitUntil("the activities are listed", () -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() > 0);
        // Only the first child is checked; it is expected to be the newest activity.
        assertEquals("乡村记忆影像展（筹备中）", ((TextView) rows.getChildAt(0).findViewById(R.id.activity_tv_title)).getText().toString());
    }
}
