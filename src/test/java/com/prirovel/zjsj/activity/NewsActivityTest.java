package com.prirovel.zjsj.activity;

import static com.prirovel.zjsj.fragment.MainFragmentTest.count;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest extends JobTest {

    /** The older news screen binds another version's layout ids, so its list is loaded but not laid out. */
    @Test
    public void loadsTheCarouselHeaderAndTheNewsColumn() {
        NewsActivity news = TestSupport.start(NewsActivity.class);
        RecyclerView rv = news.findViewById(R.id.scale);
        // the carousel header row and the six articles of the news column
        TestSupport.waitUntil("header and six articles", () -> count(rv) == 7);
    }
}
