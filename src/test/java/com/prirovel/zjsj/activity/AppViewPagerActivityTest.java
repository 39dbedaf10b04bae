/*
 * Checks the first-run guide: it has four pages, the enter button stays hidden until the last
 * page, and tapping it opens the main screen and closes the guide.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppViewPagerActivityTest extends JobTest {

    @Test
    public void theEnterButtonShowsOnTheLastGuidePageAndOpensTheMainScreen() {
        AppViewPagerActivity guide = TestSupport.start(AppViewPagerActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        View enter = guide.findViewById(R.id.intoAppIv);
        assertEquals(4, pager.getAdapter().getCount());
        // Hidden (GONE) on the first page, not merely invisible.
        assertEquals(View.GONE, enter.getVisibility());
        // Index 3 is the last of the four zero-based pages. Moving there is what makes the enter
        // button visible.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // After starting the main screen the guide finishes itself.
        assertTrue(guide.isFinishing());
    }
}
