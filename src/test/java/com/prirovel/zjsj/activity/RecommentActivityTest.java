/*
 * Opens the editor-picks list from the last cell of the home tab's strip, checks that its rows
 * include a known article, and follows the first article row to the detail screen with id 2001.
 * openStripEnd is static so other tests can reach their screens through the same strip by giving
 * its cell count.
 */
package com.prirovel.zjsj.activity;

import static com.prirovel.zjsj.fragment.MainFragmentTest.clickRow;
import static com.prirovel.zjsj.fragment.MainFragmentTest.count;
import static com.prirovel.zjsj.fragment.MainFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommentActivityTest extends JobTest {

    /** Taps the last ("more") cell of the home tab's recommend/hot strip once it holds that many cells. */
    static Intent openStripEnd(MainActivity main, int cells) {
        RecyclerView strip = main.findViewById(R.id.recyclerView);
        // Waiting for the full count matters: the "more" cell is the last one only once every cell
        // is bound, so an earlier tap could hit another cell.
        TestSupport.waitUntil("strip loaded", () -> count(strip) == cells);
        // Drains every queued start so the read after the tap returns only the intent the tap
        // produced.
        while (TestSupport.nextStarted() != null) {
            // screens started earlier are not the ones looked for
        }
        // The last index is cells - 1, e.g. 4 for a strip of five cells.
        clickRow(strip, cells - 1);
        return TestSupport.nextStarted();
    }

    @Test
    public void recommendStripOpensTheEditorPicksList() {
        MainActivity main = TestSupport.start(MainActivity.class);
        Intent next = openStripEnd(main, 5);
        assertEquals(RecommentActivity.class.getName(), next.getComponent().getClassName());

        RecommentActivity list = TestSupport.start(RecommentActivity.class, next);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // the carousel header and the three recommended articles
        TestSupport.waitUntil("list loaded", () -> count(rv) == 4);
        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.contains("摄影展在西湖边开幕"));

        // Row 0 is the carousel header, so row 1 is the first article.
        clickRow(rv, 1);
        Intent detail = TestSupport.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("id"));
    }
}
