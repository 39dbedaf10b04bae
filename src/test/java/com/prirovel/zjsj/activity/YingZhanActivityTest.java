/*
 * Covers the two exhibition lists: the virtual celebrity's, opened with an id, and the registered
 * celebrity's, opened with a user id. For each list it checks the header name and the rows, and
 * where a tap on a row or on the head image leads. Intents are read from TestSupport.nextStarted
 * in the same order as the clicks, so each assertion sees the screen that its own click started.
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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YingZhanActivityTest {

    /** The home card opens the virtual profile's list by id and the registered one's by user id. */
    @Test
    public void showsTheExhibitionsOfVirtualAndRegisteredCelebrities() {
        YingZhanActivity virtual = TestSupport.start(YingZhanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YingZhanActivity.class).putExtra("id", "10003"));
        // Row 0 is the first exhibition. Its view holds the title and the photo count checked
        // below, and it is the view that gets clicked.
        View show = FamousListActivityTest.row(virtual.findViewById(R.id.recyclerView), 0);
        assertEquals("王晓岚", ((TextView) virtual.findViewById(R.id.textView1)).getText().toString());
        assertEquals("街巷记忆", ((TextView) show.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("2张", ((TextView) show.findViewById(R.id.numTv)).getText().toString());
        show.performClick();
        Intent detail = TestSupport.nextStarted();
        assertEquals(YingZhanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes the exhibition's own id to the detail screen, not the celebrity id the
        // list was opened with.
        assertEquals("ps3", detail.getStringExtra("id"));
        virtual.findViewById(R.id.headImgIv).performClick();
        // The virtual profile's head opens the non-member space. The registered profile's head,
        // below, opens the member space instead.
        assertEquals(OtherNotVipSpaceActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        YingZhanVipActivity registered = TestSupport.start(YingZhanVipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YingZhanVipActivity.class).putExtra("id", "10002"));
        RecyclerView shows = registered.findViewById(R.id.recyclerView);
        FamousListActivityTest.row(shows, 1);
        // The registered celebrity's list must hold exactly two exhibitions.
        assertEquals(2, shows.getAdapter().getItemCount());
        assertEquals("李远山", ((TextView) registered.findViewById(R.id.textView1)).getText().toString());
        registered.findViewById(R.id.headImgIv).performClick();
        Intent space = TestSupport.nextStarted();
        assertEquals(OtherSpaceActivity.class.getName(), space.getComponent().getClassName());
        // The user id given at launch is passed on unchanged to the space screen.
        assertEquals("10002", space.getStringExtra("id"));
    }
}
