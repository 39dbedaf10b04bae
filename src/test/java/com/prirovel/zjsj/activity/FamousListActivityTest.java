/*
 * Checks the celebrity list with no user signed in. Each row shows a celebrity's name, a title and
 * an inner list of shows. Tapping a row's space link opens one of two space screens, depending on
 * the row. The first row opens OtherSpaceActivity for user 10002, the second opens
 * OtherNotVipSpaceActivity for user 10003. Tapping a show opens its detail with id and title
 * extras. The static row() helper is shared by many tests in this package.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamousListActivityTest {

    /** The seeded celebrities: 李远山 (registered, two shows) and 王晓岚 (virtual, one show). */
    @Test
    public void listsCelebritiesWithTheirShowsAndOpensSpacesAndShows() {
        FamousListActivity activity = TestSupport.start(FamousListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View first = row(list, 0);
        assertEquals("李远山", ((TextView) first.findViewById(R.id.userNameTv)).getText().toString());
        assertEquals("山河之境", ((TextView) first.findViewById(R.id.titleTv)).getText().toString());
        // The inner innoRecycleView is a separate RecyclerView per row; two items match the first
        // celebrity's two shows.
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.innoRecycleView)).getAdapter().getItemCount());

        first.findViewById(R.id.toFamousSpaceLl).performClick();
        Intent space = TestSupport.nextStarted();
        assertEquals(OtherSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals("10002", space.getStringExtra("id"));

        // Which space screen opens depends on the row: the second celebrity's link starts a
        // different activity class.
        row(list, 1).findViewById(R.id.toFamousSpaceLl).performClick();
        Intent virtual = TestSupport.nextStarted();
        assertEquals(OtherNotVipSpaceActivity.class.getName(), virtual.getComponent().getClassName());
        assertEquals("10003", virtual.getStringExtra("id"));

        RecyclerView shows = first.findViewById(R.id.innoRecycleView);
        // row() works on the inner list too, since it only needs a RecyclerView with an adapter.
        row(shows, 0).performClick();
        Intent show = TestSupport.nextStarted();
        assertEquals(YingZhanDetailActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("ps1", show.getStringExtra("id"));
        assertEquals("山河之境", show.getStringExtra("title"));
    }

    /** The item view at a list position, once the answer has arrived and the list scrolled to it. */
    public static View row(RecyclerView list, int position) {
        // Waits until the count exceeds the position, e.g. position 1 needs at least two items.
        TestSupport.waitUntil("row " + position + " loaded", () -> list.getAdapter().getItemCount() > position);
        // Scrolling first makes the list bind a view holder for a position that may lie off
        // screen.
        list.scrollToPosition(position);
        // The holder appears only after the next layout pass, so it is polled for rather than read
        // at once.
        TestSupport.waitUntil("row " + position + " shown", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
