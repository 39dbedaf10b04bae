/*
 * Covers joining a circle and then posting a picture topic to it, as a freshly registered user.
 * The circle screen refuses to open the publish screen until the user has joined. After joining,
 * the test fills in the title and text and adds a picture through the picker round trip. It then
 * picks the first hot tag and publishes. A fresh circle screen is opened last, to check that the
 * new topic comes first in its list. The picture() helper writes a real PNG file, so the picked
 * Uri points at readable content.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleProPublishActivityTest {

    /**
     * A new user must join 风光摄影圈 (c1) before posting there; then posts a picture with a hot tag,
     * which the circle lists first.
     */
    @Test
    public void joinsACircleAndPublishesAPictureTopicThatTheCircleThenLists() throws Exception {
        // A new phone number gives a user who belongs to no circle, so the refusal at the first
        // add tap is certain.
        String phone = RegisterActivityTest.newPhone();
        RegisterActivityTest.register(phone, "pass1234");
        RegisterActivityTest.logIn(phone, "pass1234");
        // All-files access, granted by the user, is read from the first shared storage volume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // Registers a shared storage directory; without it there is no external volume for the
        // granted permission to apply to.
        ShadowEnvironment.addExternalDir("sdcard");
        CircleActivity circle = TestSupport.start(CircleActivity.class, CircleActivityTest.circle("c1"));
        TestSupport.waitUntil("circle shown", () -> "风光摄影圈".equals(((TextView) circle.findViewById(R.id.circle_tv_name)).getText().toString()));
        circle.findViewById(R.id.circle_pro_add).performClick();
        assertEquals("请加入圈子后在试!", ShadowToast.getTextOfLatestToast());
        TextView members = circle.findViewById(R.id.circle_tv_member_count);
        // The member count text is captured here, and the test treats any change in it as proof
        // that the join has completed.
        String before = members.getText().toString();
        circle.findViewById(R.id.circle_iv_join).performClick();
        TestSupport.waitUntil("joined", () -> !before.equals(members.getText().toString()));
        // Clears earlier queued starts so that nextStarted returns the intent from the following
        // tap, not one left over from the login flow.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        circle.findViewById(R.id.circle_pro_add).performClick();
        CircleProPublishActivity publish = TestSupport.start(CircleProPublishActivity.class, TestSupport.nextStarted());

        String title = "晨雾中的渔船 " + System.nanoTime();
        ((EditText) publish.findViewById(R.id.title)).setText(title);
        ((EditText) publish.findViewById(R.id.comment)).setText("拍于清晨的湖面");
        RecyclerView pictures = publish.findViewById(R.id.recyclerView);
        // Tapping the first row of the picture list opens a popup of choices.
        FamousListActivityTest.row(pictures, 0).performClick();
        // The popup's second button starts a picker activity for a result; the next lines stand in
        // for the system picker's answer.
        CircleActivityTest.latestPopup().getContentView().findViewById(R.id.btn2).performClick();
        ShadowActivity shadow = shadowOf(publish);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // Hands back RESULT_OK with the file's Uri as data, the way a picker reports a chosen
        // image.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // Waits until the adapter count reaches two: the row that was tapped plus the picked
        // picture.
        TestSupport.waitUntil("picture added", () -> pictures.getAdapter().getItemCount() == 2);
        ViewGroup hotTags = publish.findViewById(R.id.itemLl);
        // Hot tags arrive asynchronously and are added as child views, so the container stays
        // empty until then.
        TestSupport.waitUntil("hot tags shown", () -> hotTags.getChildCount() > 0);
        hotTags.getChildAt(0).performClick();

        publish.findViewById(R.id.publish_btn_publish).performClick();
        // The screen finishes itself after a successful publish, so isFinishing serves as the
        // completion signal.
        TestSupport.waitUntil("published", publish::isFinishing);
        assertEquals("发布成功，请耐心等待后台管理员审核", ShadowToast.getTextOfLatestToast());

        // A new circle screen instance loads the topics afresh, rather than relying on the first
        // screen's list.
        CircleActivity again = TestSupport.start(CircleActivity.class, CircleActivityTest.circle("c1"));
        // The topics tab is a fragment whose list is inflated after the activity starts, so
        // findViewById returns null at first.
        TestSupport.waitUntil("the topics tab", () -> again.findViewById(R.id.fragment_circle_recycler_view) != null);
        View newest = CircleActivityTest.topic(again.findViewById(R.id.fragment_circle_recycler_view), 0);
        assertEquals(title, ((TextView) newest.findViewById(R.id.pro_tv_title)).getText().toString());
    }

    /** A picture file as the system picker would hand it over. */
    private static File picture() throws Exception {
        // The file is written to the app's cache directory, which needs no storage permission.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64 x 48 ARGB bitmap is enough to be decoded as an image; for PNG the quality
            // value 100 is ignored, because PNG compression is lossless.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Try-with-resources closes the stream before the file is returned, so the bytes are on
        // disk when the screen reads them.
        return file;
    }
}
