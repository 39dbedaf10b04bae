/*
 * Exercises the picture submission form. One test fills every field and sends, then finds the work
 * under my submissions. One shows the form refusing a send with no picture or video chosen. One
 * shows a server refusal for an uncertified user. openWithAPicture and fillForm run in that order:
 * the first grants permissions, opens the form from the chooser and adds one picture, and the
 * second fills the remaining fields. Screens started for a result are run by hand, and their
 * results are fed back with receiveResult.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TouGaoActivityTest extends JobTest {

    @Test
    public void submitsOnePictureWithCategoryTagsTimePlaceAndAgreement() throws Exception {
        TestSupport.login();
        // Requires the login above, since the form opened here is tied to a signed-in user.
        TouGaoActivity a = openWithAPicture();
        String title = "西湖晨雾" + System.nanoTime();
        ((EditText) a.findViewById(R.id.etTitle)).setText(title);

        fillForm(a);
        // The toolbar's text action sends the form.
        a.findViewById(R.id.toolbar_right_tv).performClick();

        // Success finishes the screen with the toast "投稿成功" and result code 200.
        TestSupport.waitUntil("the work sent", a::isFinishing);
        assertEquals("投稿成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf(a).getResultCode());

        // The work is listed under "my submissions".
        MyTouGaoActivity mine = TestSupport.start(MyTouGaoActivity.class);
        TestSupport.waitUntil("the work in my submissions", () -> {
            // Layout is redone on each poll so rows loaded after the first layout get holders and
            // become searchable.
            layout(mine);
            return SubmitActivityTest.findByText(mine.getWindow().getDecorView(), title) != null;
        });
    }

    /** A titled picture or video submission with nothing chosen is refused and the form stays open. */
    @Test
    public void refusesSubmittingWithNothingChosen() {
        TestSupport.login();
        TouGaoOrFaTieActivity chooser = TestSupport.start(TouGaoOrFaTieActivity.class);
        // Each pass opens a new form from the chooser. The picture and video entries share a form,
        // and the refusal text depends on which entry opened it.
        for (int id : new int[] {R.id.pictureTv, R.id.videoTv}) {
            chooser.findViewById(id).performClick();
            // getNextStartedActivityForResult consumes the intent started by the click just made,
            // so each pass gets its own.
            TouGaoActivity a = TestSupport.start(TouGaoActivity.class, shadowOf(chooser).getNextStartedActivityForResult().intent);
            ((EditText) a.findViewById(R.id.etTitle)).setText("西湖晨雾");
            a.findViewById(R.id.toolbar_right_tv).performClick();
            assertEquals(id == R.id.pictureTv ? "请选择图片" : "请选择视频", ShadowToast.getTextOfLatestToast());
            // A refused send must leave the form open.
            assertFalse(a.isFinishing());
        }
    }

    /** A save the server refuses, here for a user without real-name certification, shows its message and keeps the form. */
    @Test
    public void aRefusedSaveShowsTheServersMessageAndKeepsTheForm() throws Exception {
        // Comes from ShiMingActivityTest and signs in a fresh user; the refusal below shows it has
        // no real-name certification.
        ShiMingActivityTest.registerAndLogin();
        TouGaoActivity a = openWithAPicture();
        ((EditText) a.findViewById(R.id.etTitle)).setText("西湖晨雾");
        fillForm(a);
        a.findViewById(R.id.toolbar_right_tv).performClick();
        // The refusal comes back from the server, so its toast is awaited rather than read at
        // once.
        TestSupport.waitUntil("the refusal shown", () -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    /** Opens the picture submission from the middle tab's chooser and picks one picture from the album. */
    private static TouGaoActivity openWithAPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front keeps the form from asking for them when the camera, album or
        // place picker is used.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.MANAGE_EXTERNAL_STORAGE");
        // All-files access is read from the app-op of the first shared storage volume.
        ShadowEnvironment.addExternalDir("sdcard");

        // The chooser of the middle tab opens the picture submission.
        TouGaoOrFaTieActivity chooser = TestSupport.start(TouGaoOrFaTieActivity.class);
        chooser.findViewById(R.id.pictureTv).performClick();
        // The chooser starts the form for a result; the same intent starts it here.
        Intent toTouGao = shadowOf(chooser).getNextStartedActivityForResult().intent;
        TouGaoActivity a = TestSupport.start(TouGaoActivity.class, toTouGao);

        // Add cell -> album -> the picker hands back a picture file.
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // Lays out the form so the grid's add cell has a holder to click.
        layout(a);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        popupClick(R.id.btn2);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(SubmitActivityTest.picture())));
        // The grid shows the picked picture plus the add cell, two cells in all.
        TestSupport.waitUntil("the picture in the grid", () -> grid.getAdapter().getItemCount() == 2);
        return a;
    }

    /** Source, a category, five tags, time, place, subject and the agreement. */
    private static void fillForm(TouGaoActivity a) {
        // Source.
        a.findViewById(R.id.banQuanTv).performClick();
        // btn1 of the source popup picks the first source choice.
        popupClick(R.id.btn1);

        // Category from the category screen.
        a.findViewById(R.id.llType).performClick();
        // The category screen is captured from its intent for result and started directly.
        ShadowActivity.IntentForResult toType = shadowOf(a).getNextStartedActivityForResult();
        ManuTypeActivity types = TestSupport.start(ManuTypeActivity.class, toType.intent);
        RecyclerView typeList = types.findViewById(R.id.recyclerView);
        // The adapter may be set only when categories arrive, so both its presence and a row are
        // awaited.
        TestSupport.waitUntil("categories", () -> typeList.getAdapter() != null && typeList.getAdapter().getItemCount() > 0);
        layout(types);
        // The click goes on rlItem inside the row, not on the row view itself.
        typeList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlItem).performClick();
        // Going back makes the category screen set its result, which is passed to the form by
        // hand.
        types.findViewById(R.id.toolbar_left_iv).performClick();
        shadowOf(a).receiveResult(toType.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());

        // Five tags.
        for (int i = 1; i <= 5; i++) {
            a.findViewById(R.id.llTag).performClick();
            // Each click on llTag opens a new input dialog, so the latest dialog is the current
            // one.
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.content_edit)).setText("标签" + i);
            input.findViewById(R.id.submit_btn).performClick();
        }

        // Shooting time: the picker's confirm.
        a.findViewById(R.id.llTakePhotoTime).performClick();
        // The time picker's confirm is found by its text, "确定", in the latest dialog.
        TextView confirm = (TextView) SubmitActivityTest.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        confirm.performClick();

        // Place: province, city, detail.
        a.findViewById(R.id.llTakePhotoPosition).performClick();
        // Until the place dialog shows, the latest dialog is still the time picker, so the wait
        // also requires rvProvince and a showing dialog.
        TestSupport.waitUntil("the place dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rvProvince) != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog place = ShadowDialog.getLatestDialog();
        RecyclerView provinces = place.findViewById(R.id.rvProvince);
        // The dialog's lists need a layout before their first rows have holders.
        SubmitActivityTest.layout(place.getWindow().getDecorView());
        provinces.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView cities = place.findViewById(R.id.rvCity);
        // Cities load after a province is chosen, so the list is awaited and laid out again.
        TestSupport.waitUntil("cities", () -> cities.getAdapter().getItemCount() > 0);
        SubmitActivityTest.layout(place.getWindow().getDecorView());
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) place.findViewById(R.id.etAddr)).setText("断桥");
        place.findViewById(R.id.tvConfirm).performClick();

        ((EditText) a.findViewById(R.id.etTarget)).setText("晨雾中的断桥");
        // Ticks the agreement, the last field the form needs.
        a.findViewById(R.id.ivConstract).performClick();
    }

    private static void popupClick(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        // Idling the main looper runs work the click posted, such as dismissing the popup, before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays out the activity's whole window through SubmitActivityTest.layout at 1080×1920.
     */
    private static void layout(Activity a) {
        SubmitActivityTest.layout(a.getWindow().getDecorView());
    }
}
