/*
 * Checks the choiceness list screen with no user signed in. It waits for the four seeded picks and
 * checks that a known title is among them. It then taps the first row and expects it to start the
 * article detail for id 2001. The row counting, text gathering and clicking helpers come from
 * MainFragmentTest.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreativeListActivityTest extends JobTest {

    @Test
    public void listsTheChoicenessSectionAndOpensAnArticle() {
        CreativeListActivity list = TestSupport.start(CreativeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Exactly four is awaited, so the check fails if the list holds more or fewer picks than
        // are seeded.
        TestSupport.waitUntil("four picks", () -> count(rv) == 4);
        assertTrue(texts(rv).contains("手机摄影的十个构图技巧"));

        // clickRow taps by adapter position; position 0 is expected to be article 2001.
        clickRow(rv, 0);
        Intent detail = TestSupport.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the article through the "id" extra, as NewsDetailActivity is
        // started elsewhere in these tests.
        assertEquals("2001", detail.getStringExtra("id"));
    }
}
