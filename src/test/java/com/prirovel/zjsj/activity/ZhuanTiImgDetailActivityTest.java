/*
 * Drives ZhuanTiImgDetailActivity directly. It reads a project's photos from the live grid, copies
 * them into an ArrayList, and starts the pager with that list and a start index. It then checks
 * the page counter and text for the second photo, likes that photo, and pages away and back to see
 * that the like is kept. Finally it takes the like back.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.adapter.ZhuanTiDetailAdapter2;
import com.prirovel.zjsj.bean.ZhuantiDetailBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZhuanTiImgDetailActivityTest extends JobTest {

    /** The older pager (nothing opens it) shows a project's photos and likes one when a host starts it. */
    @Test
    public void olderPagerShowsAndLikesAPhoto() {
        // A login comes first, because the grid that provides the photos is only reached through
        // the logged-in user's project list.
        TestSupport.login();
        ZhuanTiDetailActivity grid = ZhuanTiDetailActivityTest.openProject("2024 影像论坛图片直播");
        ZhuanTiDetailAdapter2 photos = (ZhuanTiDetailAdapter2) ((RecyclerView) grid.findViewById(R.id.recyclerView)).getAdapter();
        TestSupport.waitUntil("the photos are shown", () -> photos.getRealListData().size() >= 2);
        // The photos are copied into an ArrayList so the list can go into the intent as a
        // Serializable extra.
        ArrayList<ZhuantiDetailBean> list = new ArrayList<>(photos.getRealListData());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuanTiImgDetailActivity.class)
                .putExtra("object", list).putExtra("location", 1);
        ZhuanTiImgDetailActivity pager = TestSupport.start(ZhuanTiImgDetailActivity.class, intent);
        assertEquals("2/" + list.size(), ((TextView) pager.findViewById(R.id.currentTotalTv)).getText().toString());
        assertEquals("主题演讲", ((TextView) pager.findViewById(R.id.newsImgContentTv)).getText().toString());
        TextView likes = pager.findViewById(R.id.tvPraiseNum);
        // The like count is read before the tap, so the check after it is relative to the photo's
        // stored likes.
        int before = Integer.parseInt(likes.getText().toString());
        pager.findViewById(R.id.praiseArticle).performClick();
        TestSupport.waitUntil("the like is counted", () -> likes.getText().toString().equals(String.valueOf(before + 1)));
        // the like stays with the photo when the user pages away and back
        ViewPager pages = pager.findViewById(R.id.viewpager);
        // Both moves pass false for smoothScroll, so each page change happens at once, and
        // returning to page 1 makes the screen show that photo's state again.
        pages.setCurrentItem(2, false);
        pages.setCurrentItem(1, false);
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        // The like button's selected state must come back along with the count.
        assertTrue(pager.findViewById(R.id.praiseArticle).isSelected());
        pager.findViewById(R.id.praiseArticle).performClick();
        TestSupport.waitUntil("the like is taken back", () -> likes.getText().toString().equals(String.valueOf(before)));
    }
}
