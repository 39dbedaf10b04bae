/*
 * Checks the photo viewer from end to end. After a login it opens a picture-live project grid,
 * taps the first photo and starts the viewer from the intent the grid sent. It then checks the
 * first photo's text fields, likes the photo and takes the like back, swipes to the second photo
 * and downloads it. Each step whose result arrives later is polled with TestSupport.waitUntil
 * rather than asserted right away.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.adapter.ZhuanTiDetailAdapter2;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZbPicDescActivityTest extends JobTest {

    /**
     * A photo of the grid opens the viewer with its description and camera data; a like counts
     * and a second tap takes it back; a swipe shows the next photo; the photo saves to storage.
     */
    @Test
    public void swipeLikeAndSaveAPhoto() {
        // An emulated external directory and the storage-management permission allow the download
        // to write to shared storage. The saved file is checked under that directory at the end.
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        TestSupport.login();
        ZhuanTiDetailActivity grid = ZhuanTiDetailActivityTest.openProject("2024 影像论坛图片直播");
        RecyclerView photos = grid.findViewById(R.id.recyclerView);
        // At least two photos must be loaded and at least two rows laid out, because the viewer
        // later swipes to the second photo.
        TestSupport.waitUntil("the photos are shown", () -> ((ZhuanTiDetailAdapter2) photos.getAdapter()).getRealListData().size() >= 2
                && photos.getChildCount() >= 2);
        photos.getChildAt(0).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(ZbPicDescActivity.class.getName(), next.getComponent().getClassName());

        // The viewer is started with the exact intent the grid sent, so it gets whatever list and
        // position the grid passed.
        ZbPicDescActivity viewer = TestSupport.start(ZbPicDescActivity.class, next);
        // Only the 1/ prefix is checked, because the total after the slash depends on how many
        // photos the project holds.
        assertTrue(text(viewer, R.id.desc_tv_pic_index).startsWith("1/"));
        assertEquals("lp1_1200x800.png", text(viewer, R.id.desc_img_title));
        assertEquals("开幕式", text(viewer, R.id.desc_img_desc));
        assertEquals("摄影:  李远山", text(viewer, R.id.desc_author));
        assertEquals("EOS R5", text(viewer, R.id.desc_tv_camera));
        assertEquals("35mm f/2.8 1/250 ISO 400", text(viewer, R.id.desc_tv_config));
        assertEquals("拍摄时间: 2024/04/20", text(viewer, R.id.desc_create_time));

        TextView likes = viewer.findViewById(R.id.desc_zan_number);
        // The like count is read before the tap, so the checks are relative and do not depend on
        // likes already stored.
        int before = Integer.parseInt(likes.getText().toString());
        viewer.findViewById(R.id.desc_zan_btn).performClick();
        TestSupport.waitUntil("the like is counted", () -> likes.getText().toString().equals(String.valueOf(before + 1)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A second tap on the same button takes the like back, which returns the count to its
        // starting value.
        viewer.findViewById(R.id.desc_zan_btn).performClick();
        TestSupport.waitUntil("the like is taken back", () -> likes.getText().toString().equals(String.valueOf(before)));

        ((ViewPager) viewer.findViewById(R.id.desc_view_pager)).setCurrentItem(1);
        // setCurrentItem(1) selects the second page, so the index must turn to 2/ and the
        // description must follow that photo.
        TestSupport.waitUntil("the next photo is shown", () -> text(viewer, R.id.desc_tv_pic_index).startsWith("2/"));
        assertEquals("主题演讲", text(viewer, R.id.desc_img_desc));

        viewer.findViewById(R.id.desc_btn_download).performClick();
        TestSupport.waitUntil("the photo is saved", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The expected file name is the second photo's image name, so the save must follow the
        // page being shown, not the first photo.
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Zjsj/lp2_1200x800.png");
        assertTrue(saved + " holds the photo", saved.length() > 0);
    }

    /**
     * Returns the text of the TextView with this id. A view of another type would throw
     * ClassCastException here.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
