/*
 * Calls PushMessageReceiver's callbacks directly with hand-built push messages and checks what
 * follows through Robolectric: the activities queued for start, and the push-service broadcasts
 * counted by aliasRequests. The base class waits for the app's pending requests to answer after
 * each test.
 */
package com.prirovel.zjsj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import com.prirovel.zjsj.activity.ImgDetailActivity;
import com.prirovel.zjsj.activity.MainActivity;
import com.prirovel.zjsj.activity.NewsDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest extends JobTest {

    @Test
    public void openingAnArticleNotificationOpensTheArticleOverTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        // The extras begin with a byte-order mark, so the receiver has to read the JSON after it;
        // contentType 1 with id 2001 is expected to open the article.
        message.notificationExtras = "\ufeff{\"contentType\":1,\"id\":\"2001\",\"type\":0}";
        new PushMessageReceiver().onNotifyMessageOpened(app, message);

        // the last screen started comes first: the article, over the main screen
        Intent detail = TestSupport.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // Starting the article screen from the queued intent checks that the intent carries enough
        // to load the page for id 2001.
        NewsDetailActivity article = TestSupport.start(NewsDetailActivity.class, detail);
        WebView page = article.findViewById(R.id.webView);
        // The page load is polled because it may happen only after the main looper has run
        // further.
        TestSupport.waitUntil("the article's page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/2001.html"));
    }

    @Test
    public void openingAGalleryNotificationOpensTheImageScreen() {
        NotificationMessage message = new NotificationMessage();
        // contentType 7 is expected to open the image screen instead, with isunite passed through
        // as an extra.
        message.notificationExtras = "{\"contentType\":7,\"id\":\"2002\",\"type\":0,\"isunite\":\"1\"}";
        new PushMessageReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);

        Intent detail = TestSupport.nextStarted();
        assertEquals(ImgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("isunite"));
    }

    @Test
    public void aliasIsBoundAgainAfterError60002() {
        TestSupport.login();
        Application app = RuntimeEnvironment.getApplication();
        // Counted after login, so broadcasts sent while logging in are left out and only the
        // receiver's own retry adds one.
        int before = aliasRequests(app);
        new PushMessageReceiver().onAliasOperatorResult(app, new JPushMessage(1, 60002));
        assertEquals(before + 1, aliasRequests(app));
        // any other failure is not retried
        new PushMessageReceiver().onAliasOperatorResult(app, new JPushMessage(1, JPushInterface.ERROR_TIMEOUT));
        assertEquals(before + 1, aliasRequests(app));
    }

    /** Alias requests sent to the push service so far (it answers each as a broadcast). */
    private static int aliasRequests(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        int n = 0;
        for (Intent i : sent) {
            // Only broadcasts with this action are counted; any others the app sends are ignored.
            if (JPushInterface.ACTION_RECEIVE_MESSAGE.equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }
}
