/*
 * End-to-end Robolectric tests of the form for entering a work into the running activity "a1".
 * openForm logs a second seeded account in, walks from the list screen to the activity's detail
 * screen, and follows its submit button to the form. The first test fills every field through the
 * popups, dialogs and sub-screens the form opens, and passes each result the form waits for back
 * by hand. It then reopens the detail screen and looks for the entry among the works by its unique
 * title. The second test checks that a form with only a title is refused before it is sent.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.adapter.ActiveTopicAdapter;
import com.prirovel.zjsj.bean.activity.TopicInfo;
import com.prirovel.zjsj.view.DialogLocation;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.jaaksi.pickerview.dialog.DefaultPickerDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActiveInCompeteActivityTest extends JobTest {

    /** Logs another seeded account in through the login screen (password 123456). */
    static void loginAs(String phone) {
        // Robolectric does not run started activities, so the login screen is started directly and
        // driven by typing into its fields and clicking the login button.
        LoginActivity login = TestSupport.start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.usernameEt)).setText(phone);
        ((EditText) login.findViewById(R.id.pswEt)).setText(TestSupport.PASSWORD);
        login.findViewById(R.id.loginIv).performClick();
        // The login answer arrives asynchronously, so the helper blocks until App reports a
        // logged-in user; callers can then open screens that need one.
        TestSupport.waitUntil("logged in", () -> App.getInstance().isLogin());
    }

    /**
     * A verified user fills the entry form of the running activity (a picture from the album,
     * source, category, five tags, time, place, subject, agreement) and submits it; the entry then
     * shows in the activity's works.
     */
    @Test
    public void submitAPictureEntryToTheRunningActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a device with shared storage, which the user lets the app read and locate
        ShadowEnvironment.addExternalDir("emulated");
        // Granted on the shadow application before the form starts, so any permission check the
        // form makes already passes.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActiveInCompeteActivity form = openForm();
        ShadowActivity shadowForm = shadowOf(form);
        // The timestamp makes the title unique, so the search over the works at the end cannot
        // match an entry left by an earlier run.
        String title = "晨雾" + System.currentTimeMillis();
        ((EditText) form.findViewById(R.id.etTitle)).setText(title);

        RecyclerView pictures = form.findViewById(R.id.recyclerView);
        // The picture list starts with a single child, the add cell; clicking it opens a popup,
        // and btn2 of that popup sends the album request.
        TestSupport.waitUntil("the add cell is shown", () -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn2).performClick();
        // The album request is taken from the shadow and answered by hand with a file Uri.
        ShadowActivity.IntentForResult pick = shadowForm.getNextStartedActivityForResult();
        File png = new File(app.getCacheDir(), "entry.png");
        // A real 64x48 PNG is written so the returned Uri points at a decodable image; after the
        // picture is added, the adapter count rises from one to two.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowForm.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        TestSupport.waitUntil("the picture is added", () -> pictures.getAdapter().getItemCount() == 2);

        form.findViewById(R.id.banQuanTv).performClick();
        // btn1 of the source popup sets the entry's source.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn1).performClick();

        form.findViewById(R.id.llType).performClick();
        // The category picker is started for a result. The test starts it with the same intent,
        // taps the first category and leaves through the toolbar back arrow. The result code and
        // intent set at that point are then passed back to the form with receiveResult.
        ShadowActivity.IntentForResult typesRequest = shadowForm.getNextStartedActivityForResult();
        ManuTypeActivity types = TestSupport.start(ManuTypeActivity.class, typesRequest.intent);
        RecyclerView typeGrid = types.findViewById(R.id.recyclerView);
        TestSupport.waitUntil("the categories are listed", () -> typeGrid.getChildCount() > 0);
        typeGrid.getChildAt(0).findViewById(R.id.rlItem).performClick();
        types.findViewById(R.id.toolbar_left_iv).performClick();
        shadowForm.receiveResult(typesRequest.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());

        // Each tag opens a fresh dialog, so getLatestDialog always returns the one just opened.
        // The loop adds five distinct tags.
        for (int i = 1; i <= 5; i++) {
            form.findViewById(R.id.llTag).performClick();
            Dialog tag = ShadowDialog.getLatestDialog();
            ((EditText) tag.findViewById(R.id.content_edit)).setText("标签" + i);
            tag.findViewById(R.id.submit_btn).performClick();
        }

        // The time picker is confirmed with the value it preselects.
        form.findViewById(R.id.llTakePhotoTime).performClick();
        ((DefaultPickerDialog) ShadowDialog.getLatestDialog()).getBtnConfirm().performClick();

        form.findViewById(R.id.llTakePhotoPosition).performClick();
        // The place dialog and its province and city lists appear asynchronously. Each step waits
        // before clicking the first row, then the street address is typed and confirmed.
        TestSupport.waitUntil("the place dialog is shown", () -> ShadowDialog.getLatestDialog() instanceof DialogLocation);
        Dialog place = ShadowDialog.getLatestDialog();
        RecyclerView provinces = place.findViewById(R.id.rvProvince);
        TestSupport.waitUntil("the provinces are listed", () -> provinces.getChildCount() > 0);
        provinces.getChildAt(0).performClick();
        RecyclerView cities = place.findViewById(R.id.rvCity);
        TestSupport.waitUntil("the cities are listed", () -> cities.getChildCount() > 0);
        cities.getChildAt(0).performClick();
        ((EditText) place.findViewById(R.id.etAddr)).setText("西湖边");
        place.findViewById(R.id.tvConfirm).performClick();

        ((EditText) form.findViewById(R.id.etTarget)).setText("湖面晨雾");
        // This tick accepts the agreement; the toolbar text that follows submits the form.
        form.findViewById(R.id.ivConstract).performClick();
        form.findViewById(R.id.toolbar_right_tv).performClick();
        // Submission is asynchronous. The form finishes only on success, then shows the success
        // toast and returns result code 200.
        TestSupport.waitUntil("the entry is submitted", form::isFinishing);
        assertEquals("投稿成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowForm.getResultCode());

        // A fresh list screen relaunches the detail screen for "a1", so the works are loaded anew
        // and include the new entry.
        HdDescActivity.launch(TestSupport.start(HdListActivity.class), "a1");
        HdDescActivity again = TestSupport.start(HdDescActivity.class, TestSupport.nextStarted());
        TabLayout tabs = again.findViewById(R.id.circle_tab_tab_layout);
        TestSupport.waitUntil("the activity is shown", () -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        ViewPager pager = again.findViewById(R.id.circle_view_pager);
        // works(pager) may still be null before the works page is attached, hence the null check
        // before reading its adapter.
        TestSupport.waitUntil("the works are listed", () -> HdDescActivityTest.works(pager) != null
                && HdDescActivityTest.works(pager).getAdapter().getItemCount() > 0);
        // The loop ORs over every loaded work, so one match on the title is enough.
        boolean listed = false;
        for (TopicInfo work : ((ActiveTopicAdapter) HdDescActivityTest.works(pager).getAdapter()).getData()) {
            listed |= title.equals(work.getOpusName());
        }
        assertTrue("the new entry is among the activity's works", listed);
    }

    /** A titled entry with no picture is refused and the form stays open. */
    @Test
    public void refusesAnEntryWithoutAPicture() {
        ActiveInCompeteActivity form = openForm();
        ((EditText) form.findViewById(R.id.etTitle)).setText("晨雾");
        form.findViewById(R.id.toolbar_right_tv).performClick();
        // Refusal is synchronous: the toast is read straight after the click with no wait, and the
        // form stays open.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** A verified user opens the entry form from the running activity's submit button. */
    private static ActiveInCompeteActivity openForm() {
        // a verified account other than the seeded one, whose submissions other jobs list
        loginAs("13800000001");
        // launch starts the detail screen from the list screen; nextStarted returns that recorded
        // intent so the test can start it.
        HdDescActivity.launch(TestSupport.start(HdListActivity.class), "a1");
        HdDescActivity desc = TestSupport.start(HdDescActivity.class, TestSupport.nextStarted());
        // The detail screen is ready once its tab layout holds two tabs; only then is the submit
        // button clicked.
        TestSupport.waitUntil("the activity is shown", () -> ((TabLayout) desc.findViewById(R.id.circle_tab_tab_layout)).getTabCount() == 2);
        desc.findViewById(R.id.active_btn_submit).performClick();
        Intent next = TestSupport.nextStarted();
        // Checks that the submit button leads to the entry form before it is started.
        assertEquals(ActiveInCompeteActivity.class.getName(), next.getComponent().getClassName());
        return TestSupport.start(ActiveInCompeteActivity.class, next);
    }
}
