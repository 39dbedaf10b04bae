/*
 * Checks the full-screen picture viewer. It is given two picture beans and a start index of 1, and
 * must open on the second picture with the counter showing "2/2". A tap on a page closes it.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.bean.BigImagDeatilBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BigImagDeatilActivtyTest extends JobTest {

    /** A post's second picture tapped: the viewer opens on it, and a tap on the picture closes it. */
    @Test
    public void viewerOpensOnTheTappedPictureAndClosesOnTap() {
        ArrayList<BigImagDeatilBean> pictures = new ArrayList<>();
        // Only the image URL is set on each bean; the names are arbitrary test data.
        for (String name : new String[] {"pic2101_800x533.png", "pic2102_800x533.png"}) {
            BigImagDeatilBean b = new BigImagDeatilBean();
            b.setImageUrl("https://media.example/img/" + name);
            pictures.add(b);
        }
        // The list and the zero-based start index travel as extras under exactly these keys.
        BigImagDeatilActivty viewer = TestSupport.start(BigImagDeatilActivty.class,
                new Intent(RuntimeEnvironment.getApplication(), BigImagDeatilActivty.class)
                        .putExtra("readfileList", pictures).putExtra("postion", 1));
        ViewPager pager = viewer.findViewById(R.id.bigimag_deatil_ViewPager);
        assertEquals(1, pager.getCurrentItem());
        // The counter is one-based over the list size: index 1 of 2 pictures reads "2/2".
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.bigimag_deatil_TextView)).getText().toString());

        // The click goes to a page view inside the pager, not to the pager itself; a tap on a
        // picture is what closes the viewer.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(viewer.isFinishing());
    }
}
