/*
 * Tests the circle screen for "c3", a circle with one member and one topic. The seeded user logs
 * in, sees the name, count and first topic, and joins, which raises the count to 2. The user then
 * opens the description popup and the member list, and finally leaves through the confirmation
 * popup, which brings the count back to 1. The static helpers topic, circle and latestPopup wait
 * for asynchronous content and are shared with other tests.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest {

    /**
     * 航拍爱好者 (c3) is kept by 李远山, its only member, whose topic 航拍海岸线 it holds; the seeded
     * user joins, reads the description and the members, then leaves again.
     */
    @Test
    public void showsTopicsDescriptionAndMembersAndJoinsAndLeaves() {
        // Logs in the seeded account, which is not yet a member of this circle.
        TestSupport.login();
        CircleActivity activity = TestSupport.start(CircleActivity.class, circle("c3"));
        TextView members = activity.findViewById(R.id.circle_tv_member_count);
        // Waits for the circle's name, so the member count read next comes from the loaded circle.
        TestSupport.waitUntil("circle shown", () -> "航拍爱好者".equals(((TextView) activity.findViewById(R.id.circle_tv_name)).getText().toString()));
        assertEquals("1", members.getText().toString());
        // The topics list is attached only after loading, so its presence is awaited before
        // reading a row.
        TestSupport.waitUntil("the topics tab", () -> activity.findViewById(R.id.fragment_circle_recycler_view) != null);
        View topic = topic(activity.findViewById(R.id.fragment_circle_recycler_view), 0);
        assertEquals("航拍海岸线", ((TextView) topic.findViewById(R.id.pro_tv_title)).getText().toString());

        activity.findViewById(R.id.circle_iv_join).performClick();
        // Joining is asynchronous; success shows as the count going from 1 to 2.
        TestSupport.waitUntil("joined", () -> "2".equals(members.getText().toString()));

        activity.findViewById(R.id.circle_tv_desc).performClick();
        View desc = latestPopup().getContentView();
        // The popup shows the keeper's name and the creation date.
        assertEquals("李远山", ((TextView) desc.findViewById(R.id.desc_tv_user_name)).getText().toString());
        assertEquals("2024.02.01", ((TextView) desc.findViewById(R.id.desc_tv_time)).getText().toString());
        // Dismissed before the member list is opened.
        latestPopup().dismiss();

        activity.findViewById(R.id.circle_member_group).performClick();
        // The member list starts as a new screen; the test starts it from the recorded intent.
        Intent memberList = TestSupport.nextStarted();
        CircleMemberActivity memberScreen = TestSupport.start(CircleMemberActivity.class, memberList);
        RecyclerView memberRows = memberScreen.findViewById(R.id.recyclerView);
        assertEquals("李远山", ((TextView) FamousListActivityTest.row(memberRows, 0).findViewById(R.id.user_tv_name)).getText().toString());
        // Row 0 holds the keeper and row 1 the member who just joined.
        assertEquals("小影", ((TextView) FamousListActivityTest.row(memberRows, 1).findViewById(R.id.user_tv_name)).getText().toString());

        // A second click on the join button asks for confirmation in a popup; its OK button leaves
        // the circle.
        activity.findViewById(R.id.circle_iv_join).performClick();
        latestPopup().getContentView().findViewById(R.id.dialog_btn_ok).performClick();
        TestSupport.waitUntil("left", () -> "1".equals(members.getText().toString()));
    }

    /** A topic row of a list that shows an empty view until the answer arrives. */
    public static View topic(RecyclerView list, int position) {
        TestSupport.waitUntil("topic " + position + " shown",
                () -> FamousListActivityTest.row(list, position).findViewById(R.id.pro_tv_title) != null);
        return FamousListActivityTest.row(list, position);
    }

    /**
     * Builds the intent that opens a circle; the id travels in the "circleId" extra.
     */
    static Intent circle(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class).putExtra("circleId", id);
    }

    /**
     * Waits until the application has recorded any popup and returns the latest one. A popup from
     * an earlier click can already satisfy the wait.
     */
    static PopupWindow latestPopup() {
        TestSupport.waitUntil("popup shown", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
