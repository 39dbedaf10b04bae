package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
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
public class NewsDetailActivityTest extends JobTest {

    /** A home row of contentType 1 opens the article by id: the page loads, praise toggles on the server. */
    @Test
    public void articleLoadsItsPageAndPraiseToggles() {
        TestSupport.login();
        NewsDetailActivity news = TestSupport.start(NewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("id", "2001"));
        WebView web = news.findViewById(R.id.webView);
        TestSupport.waitUntil("page loaded", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("2001.html"));
        TextView replyNum = news.findViewById(R.id.replyNumTv);
        TestSupport.waitUntil("comment count shown", () -> !"0".equals(replyNum.getText().toString()));

        // The screen asks twice whether the article is praised; both answers come before the tap.
        TestSupport.waitForAnswers();
        View praise = news.findViewById(R.id.praiseArticle);
        boolean before = praise.isSelected();
        praise.performClick();
        TestSupport.waitUntil("praise toggled", () -> praise.isSelected() != before);
        assertEquals(before ? "取消点赞" : "点赞成功", ShadowToast.getTextOfLatestToast());
        // Put the shared server back as it was.
        praise.performClick();
        TestSupport.waitUntil("praise restored", () -> praise.isSelected() == before);
    }
}
