/*
 * Drives the article screen's share sheet for article 2001. Each test first registers a sharing
 * app in the package manager, opens the article, taps the toolbar's right icon to raise the sheet,
 * then taps one tab of the latest popup window. Success is judged by the toast and by draining the
 * queue of started activities until an ACTION_SEND intent turns up, whose package, subject and
 * text are checked. The second test also builds the share callback screen directly and checks that
 * it finishes itself while the article screen stays open.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.WBShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailShareTest extends JobTest {

    @Test
    public void articleIsSharedToWeChatWithTheServersShareCard() {
        // The target package must exist before the tap, because the sent intent is checked for
        // exactly this package.
        install("com.tencent.mm");
        NewsDetailActivity article = openArticle();
        shareTo(R.id.tab1);
        TestSupport.waitUntil("the share result", () -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        Intent sent = sentShare();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("春日花海摄影指南", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("2001"));
    }

    @Test
    public void weiboReturnsToItsShareCallbackWhichClosesOverTheArticle() {
        install("com.sina.weibo");
        NewsDetailActivity article = openArticle();
        shareTo(R.id.tab2);
        TestSupport.waitUntil("the share result", () -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("com.sina.weibo", sentShare().getPackage());
        // the Weibo app comes back through the share callback screen the manifest declares
        WBShareActivity callback = Robolectric.buildActivity(WBShareActivity.class).setup().get();
        assertTrue(callback.isFinishing());
        assertTrue(!article.isFinishing());
    }

    /**
     * Adds a bare PackageInfo to the shadow package manager, which is enough for a lookup of that
     * package name to find it.
     */
    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static NewsDetailActivity openArticle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("id", "2001").putExtra("type", 0);
        NewsDetailActivity article = TestSupport.start(NewsDetailActivity.class, intent);
        article.findViewById(R.id.toolbar_right_iv).performClick();
        return article;
    }

    /**
     * Relies on openArticle having just shown the sheet, so the latest popup window is that sheet
     * and not an older one.
     */
    private static void shareTo(int tab) {
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(tab).performClick();
    }

    /**
     * Skips every intent that is not a send, such as screens started earlier, and fails only once
     * the queue is empty.
     */
    private static Intent sentShare() {
        Intent next;
        while ((next = TestSupport.nextStarted()) != null) {
            if (Intent.ACTION_SEND.equals(next.getAction())) {
                return next;
            }
        }
        throw new AssertionError("no share was sent");
    }
}
