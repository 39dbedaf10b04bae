/*
 * Tests the picture-live project grid from two sides. A logged-in photographer sees the upload
 * button, picks an image through a faked activity result, and sees both the grid and the count
 * grow by one. The sort popup then switches the grid to newest-first and to a timeline with date
 * rows, and the info link shows the project's description. A user who joined with an invitation
 * code sees the photos but no upload button. openProject is shared with the viewer tests and
 * reaches a grid by tapping the project's row in the list.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.adapter.ZhuanTiAdapter;
import com.prirovel.zjsj.adapter.ZhuanTiDetailAdapter2;
import com.prirovel.zjsj.bean.ZhuantiDetailBean;
import com.prirovel.zjsj.bean.picZb.ZhuantiDetailEntity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhuanTiDetailActivityTest extends JobTest {

    /**
     * A project row opens its photo grid; its photographer may upload, and the upload joins the
     * grid; the newest-first order, the timeline and the project's info follow the user's choice.
     */
    @Test
    public void photographerUploadsToTheProjectGrid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        TestSupport.login();
        ZhuanTiDetailActivity grid = openProject("2024 影像论坛图片直播");
        ZhuanTiDetailAdapter2 pictures = (ZhuanTiDetailAdapter2) ((RecyclerView) grid.findViewById(R.id.recyclerView)).getAdapter();
        // The upload button's visibility is awaited in the same condition as the photos, because
        // the next step taps it.
        TestSupport.waitUntil("the photos are shown", () -> pictures.getRealListData().size() >= 2
                && grid.findViewById(R.id.ivUploadImg).getVisibility() == View.VISIBLE);
        assertEquals("开幕式", pictures.getRealListData().get(0).getDescription());
        // The list size and the shown count are both read first, so the checks after the upload
        // compare against them.
        int before = pictures.getRealListData().size();
        TextView count = grid.findViewById(R.id.tvPicCount);
        int countBefore = Integer.parseInt(count.getText().toString());

        grid.findViewById(R.id.ivUploadImg).performClick();
        ShadowActivity shadowGrid = shadowOf(grid);
        // The click asks for an activity result. The test answers that request itself instead of
        // running a real picker.
        ShadowActivity.IntentForResult pick = shadowGrid.getNextStartedActivityForResult();
        File png = new File(app.getCacheDir(), "live.png");
        // ImageIO writes an 80x60 all-black PNG into the cache directory, so the upload gets a
        // real image file.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        // RESULT_OK with the file's URI as data reaches the grid as a picked image, the same way a
        // gallery choice would.
        shadowGrid.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        TestSupport.waitUntil("the upload is accepted", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast and the grid's growth are awaited separately, so the test does not depend on
        // both showing in the same looper pass.
        TestSupport.waitUntil("the upload joins the grid", () -> pictures.getRealListData().size() == before + 1);
        assertEquals(String.valueOf(countBefore + 1), count.getText().toString());

        grid.findViewById(R.id.tvSort).performClick();
        // The latest popup window is the one the sort label just opened, and its tv2 entry selects
        // newest-first.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv2).performClick();
        // After the re-sort the new upload is expected to head the list, with 张小影 as its author.
        TestSupport.waitUntil("the newest photo comes first", () -> !pictures.getRealListData().isEmpty()
                && "张小影".equals(pictures.getRealListData().get(0).getAuthor()));
        grid.findViewById(R.id.tvSort).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv4).performClick();
        // The tv4 entry is the timeline. getData then holds date rows besides the photos, so it is
        // longer than getRealListData, which must still hold every photo including the upload.
        TestSupport.waitUntil("the timeline has date rows", () -> pictures.getData().size() > pictures.getRealListData().size()
                && pictures.getRealListData().size() == before + 1);

        grid.findViewById(R.id.zhaunti_detial_see_click).performClick();
        // The info link opens a dialog whose description view must show the project's description.
        assertEquals("论坛现场实时图片", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDesc)).getText().toString());
    }

    /** A user who joined a project by its code sees its photos but may not upload to it. */
    @Test
    public void joinedViewerMayNotUpload() {
        // This second account is not the project's photographer, so it can only join the project
        // through the code dialog.
        ActiveInCompeteActivityTest.loginAs("13800000002");
        ZhuanTiPicActivity live = TestSupport.start(ZhuanTiPicActivity.class);
        live.findViewById(R.id.zb_iv_create).performClick();
        TestSupport.waitUntil("the code dialog is shown", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) dialog.findViewById(R.id.dialog_edit_content)).setText("ZB2024");
        // The code ZB2024 is confirmed before the grid is opened, so the project is already in
        // this user's list.
        dialog.findViewById(R.id.dialog_pic_ok).performClick();

        ZhuanTiDetailActivity grid = openProject("2024 影像论坛图片直播");
        ZhuanTiDetailAdapter2 pictures = (ZhuanTiDetailAdapter2) ((RecyclerView) grid.findViewById(R.id.recyclerView)).getAdapter();
        TestSupport.waitUntil("the photos are shown", () -> pictures.getRealListData().size() >= 2);
        // Even after the photos have loaded, the upload button stays gone for a user who only
        // joined.
        assertEquals(View.GONE, grid.findViewById(R.id.ivUploadImg).getVisibility());
    }

    /** Opens the user's picture-live list and the row of the project with this title. */
    static ZhuanTiDetailActivity openProject(String title) {
        // Always starts a fresh list screen, so the rows reflect the projects the current login
        // can see.
        ZhuanTiPicActivity live = TestSupport.start(ZhuanTiPicActivity.class);
        RecyclerView list = live.findViewById(R.id.recyclerView);
        // Waits until at least one row is laid out before the adapter data is searched.
        TestSupport.waitUntil("the projects are listed", () -> list.getChildCount() > 0);
        int row = 0;
        // The adapter's data is scanned by title. If no project matches, get throws
        // IndexOutOfBoundsException and the calling test fails at this point.
        while (!title.equals(((ZhuanTiAdapter) list.getAdapter()).getData().get(row).getTitle())) {
            row++;
        }
        // The adapter index is used as a child index, which only matches while every row up to it
        // is laid out on screen.
        list.getChildAt(row).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(ZhuanTiDetailActivity.class.getName(), next.getComponent().getClassName());
        // The grid is started from the captured intent, so it gets the same project extras the
        // list passed.
        return TestSupport.start(ZhuanTiDetailActivity.class, next);
    }
}
