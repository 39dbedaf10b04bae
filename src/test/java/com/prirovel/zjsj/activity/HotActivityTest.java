/*
 * Checks that switching the home screen's recommend strip to the hot tab leads to the popular
 * works list. The strip is loaded on MainActivity, the hot radio button is clicked and the strip's
 * end cell is opened. The started intent is then replayed into HotActivity, whose list must show
 * four rows that include a known title.
 */
package com.prirovel.zjsj.activity;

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
public class HotActivityTest extends JobTest {

    @Test
    public void hotStripOpensThePopularWorksList() {
        MainActivity main = TestSupport.start(MainActivity.class);
        RecyclerView strip = main.findViewById(R.id.recyclerView);
        // Waiting for five bound cells makes sure the default strip has loaded before the tab
        // changes, so the later count of four reflects the hot data.
        TestSupport.waitUntil("recommend strip loaded", () -> count(strip) == 5);
        main.findViewById(R.id.hot_rb).performClick();
        // three popular works and the "more" cell
        Intent next = RecommentActivityTest.openStripEnd(main, 4);
        assertEquals(HotActivity.class.getName(), next.getComponent().getClassName());

        HotActivity list = TestSupport.start(HotActivity.class, next);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        TestSupport.waitUntil("list loaded", () -> count(rv) == 4);
        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.contains("非遗影像记录计划启动"));
    }
}
