/*
 * Publishes a forum post end to end. It fills a unique title and a comment, adds a picture, picks
 * the first hot tag, waits for the forums and sends. The post must then show in space "10001".
 * picture, layout and findByText are package-visible helpers that TouGaoActivityTest reuses.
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
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitActivityTest extends JobTest {

    @Test
    public void publishesAPostWithAPictureAndAHotTagShownInTheOwnSpace() throws Exception {
        TestSupport.login();
        SubmitActivity a = TestSupport.start(SubmitActivity.class);
        // The nanoTime suffix keeps the title unique, so the final search cannot match a post left
        // by an earlier run on the shared server.
        String title = "街角咖啡" + System.nanoTime();
        ((EditText) a.findViewById(R.id.title)).setText(title);
        ((EditText) a.findViewById(R.id.comment)).setText("午后的光");

        // Add cell -> album -> the picker hands back a picture file.
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // RecyclerView makes view holders only after layout; without it
        // findViewHolderForAdapterPosition returns null.
        layout(a.getWindow().getDecorView());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // btn2 of the add cell's popup is the album choice, which starts a picker for a result.
        popup.getContentView().findViewById(R.id.btn2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The picker's answer is delivered by hand with a file Uri to a freshly written PNG.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // Two cells means one picture plus the add cell.
        TestSupport.waitUntil("the picture in the grid", () -> grid.getAdapter().getItemCount() == 2);

        // A hot tag, then the form with the forums.
        ViewGroup hotTags = a.findViewById(R.id.itemLl);
        // Hot tags load asynchronously into itemLl, so the first one is clicked only once one
        // exists.
        TestSupport.waitUntil("hot tags", () -> hotTags.getChildCount() > 0);
        hotTags.getChildAt(0).performClick();
        // The first toolbar action moves to the form whose GridView lists the forums; the second
        // sends the post.
        a.findViewById(R.id.toolbar_right_iv).performClick();
        TestSupport.waitUntil("forums", () -> ((GridView) a.findViewById(R.id.gridview)).getCount() > 0);
        a.findViewById(R.id.toolbar_right_iv2).performClick();
        // The screen finishes on success with result code 200, which the chooser screen reads.
        TestSupport.waitUntil("the post sent", a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf(a).getResultCode());

        // The post heads the own space.
        OtherSpaceActivity space = TestSupport.start(OtherSpaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherSpaceActivity.class).putExtra("id", "10001"));
        TestSupport.waitUntil("the post in the space", () -> {
            // Layout runs again on each poll, because the space's rows arrive after the first
            // layout and need holders before their texts can be searched.
            layout(space.getWindow().getDecorView());
            return findByText(space.getWindow().getDecorView(), title) != null;
        });
    }

    /**
     * Writes a 64×48 ARGB PNG at quality 100 under a unique name in the cache directory.
     * try-with-resources closes the stream before the file is handed on.
     */
    static File picture() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked_" + System.nanoTime() + ".png");
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream os = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return f;
    }

    /**
     * Measures exactly 1080×1920 and lays out at that size, giving lists a phone-sized window to
     * fill with rows.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Returns the first view, depth first, whose text equals text exactly, or null if none does.
     * contentEquals compares against any CharSequence, so styled text matches too.
     */
    static View findByText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findByText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
