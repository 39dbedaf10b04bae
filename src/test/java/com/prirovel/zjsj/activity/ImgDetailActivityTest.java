/*
 * Opens ImgDetailActivity directly with a picture-set id and location, then waits until its
 * counter shows the first of three pictures and checks that picture's caption. It then toggles
 * collect twice, so the server's collected state ends where it began.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImgDetailActivityTest extends JobTest {

    /** A home carousel picture set: its pictures page with their texts, and collect toggles. */
    @Test
    public void pictureSetPagesAndCollectToggles() {
        TestSupport.login();
        ImgDetailActivity gallery = TestSupport.start(ImgDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImgDetailActivity.class)
                        .putExtra("id", "2003").putExtra("location", 1));
        TextView counter = gallery.findViewById(R.id.currentTotalTv);
        // The counter text is polled rather than asserted once, because it only reads 1/3 after
        // the set's pictures have arrived and been bound.
        TestSupport.waitUntil("pictures loaded", () -> "1/3".equals(counter.getText().toString()));
        TextView text = gallery.findViewById(R.id.newsImgContentTv);
        assertTrue(text.getText().toString().endsWith("清晨的河道"));

        View collect = gallery.findViewById(R.id.collectArticle);
        // The starting state is read rather than assumed because the server is shared across
        // tests, so an earlier run may have left the set collected. The expected toast is then
        // chosen from this state.
        boolean before = collect.isSelected();
        collect.performClick();
        TestSupport.waitUntil("collect toggled", () -> collect.isSelected() != before);
        assertEquals(before ? "取消收藏" : "收藏成功", ShadowToast.getTextOfLatestToast());
        // Put the shared server back as it was.
        collect.performClick();
        TestSupport.waitUntil("collect restored", () -> collect.isSelected() == before);
    }
}
