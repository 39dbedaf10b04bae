/*
 * Reaches the picture list from the home tab's picture entry, checking that the started intent
 * carries contentType 101, then waits for its five rows. The test opens the toolbar's group popup,
 * picks the third of its three groups and checks that the list reloads to two rows that include
 * one title and leave out another.
 */
package com.prirovel.zjsj.activity;

import static com.prirovel.zjsj.fragment.MainFragmentTest.count;
import static com.prirovel.zjsj.fragment.MainFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecondListActivityTest extends JobTest {

    /** The picture list as the home tab's picture entry opens it, its rows loaded: four pictures and a long image. */
    static SecondListActivity openPictures() {
        MainActivity main = TestSupport.start(MainActivity.class);
        // Empties the queue of starts made while the home screen loaded, so the next read is the
        // entry's own intent.
        while (TestSupport.nextStarted() != null) {
            // screens started earlier are not the ones looked for
        }
        main.findViewById(R.id.secondtab1L1).performClick();
        Intent next = TestSupport.nextStarted();
        // The default of 0 makes a missing extra fail this check.
        assertEquals(101, next.getIntExtra("contentType", 0));

        SecondListActivity list = TestSupport.start(SecondListActivity.class, next);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        TestSupport.waitUntil("five pictures", () -> count(rv) == 5);
        return list;
    }

    @Test
    public void pictureEntryListsPicturesAndFiltersByGroup() {
        SecondListActivity list = openPictures();
        RecyclerView rv = list.findViewById(R.id.recyclerView);

        list.findViewById(R.id.toolbar_right_iv).performClick();
        ListView groups = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        // 全部, 风光, 人文
        assertEquals(3, groups.getCount());
        // Position and id 2 select the third entry; the view may be null because performItemClick
        // only passes it on to the item listener.
        groups.performItemClick(null, 2, 2);
        // The filter reloads the list, so the test waits for the new row count before reading the
        // texts.
        TestSupport.waitUntil("two pictures of the group", () -> count(rv) == 2);
        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.contains("老街茶馆"));
        assertFalse(shown.contains("雪山日出"));
    }
}
