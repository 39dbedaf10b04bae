/*
 * Follows a long-image work from the pictures list into ImgDetailLongActivity and checks its
 * sharing. A package is installed first so that the share target is present. The fifth row of the
 * list is tapped and the started intent replayed, then the toolbar's share popup is used and the
 * resulting send intent is inspected.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.fragment.MainFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImgDetailLongActivityTest extends JobTest {

    /** A diagram work from the picture list: the long image shows and sharing hands its page to WeChat. */
    @Test
    public void longImageShowsAndShares() {
        NewsDetailShareTest.install("com.tencent.mm");
        SecondListActivity list = SecondListActivityTest.openPictures();
        // the long image follows the four pictures
        MainFragmentTest.clickRow(list.findViewById(R.id.recyclerView), 4);
        ImgDetailLongActivity detail = TestSupport.start(ImgDetailLongActivity.class, TestSupport.nextStarted());
        TextView counter = detail.findViewById(R.id.currentTotalTv);
        TestSupport.waitUntil("image loaded", () -> "1/1".equals(counter.getText().toString()));
        assertTrue(((TextView) detail.findViewById(R.id.newsImgContentTv)).getText().toString().endsWith("一图看懂景深"));

        detail.findViewById(R.id.toolbar_right_iv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tab1).performClick();
        // The one-element array lets the polling lambda keep the intent it takes. Once it is set,
        // the short-circuit stops further nextStarted calls, which would otherwise pop and lose
        // the captured intent.
        Intent[] sent = new Intent[1];
        TestSupport.waitUntil("shared", () -> sent[0] != null || (sent[0] = TestSupport.nextStarted()) != null);
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        assertEquals("com.tencent.mm", sent[0].getPackage());
        // Only the content page path is checked, not the host, so the assertion holds whatever
        // server base is configured.
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT).contains("/h5/content/2201.html"));
    }
}
