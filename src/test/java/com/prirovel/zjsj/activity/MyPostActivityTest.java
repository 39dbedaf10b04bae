/*
 * Publishes a topic through RequestManager in the CircleProPublishInfo form the post screen
 * builds. It then opens MyPostActivity, likes the topic from its row and deletes it through the
 * confirm popup. The row is looked up by title again before each step rather than held, because
 * RecyclerView can rebind a child view to another item.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.bean.circle.CircleProPublishInfo;
import com.prirovel.zjsj.net.RequestManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyPostActivityTest extends JobTest {

    @Test
    public void myTopicIsListedLikedAndDeleted() {
        TestSupport.login();
        // a topic of her own in her circle, published as the post screen does
        String title = "晨练 " + System.nanoTime();
        CircleProPublishInfo info = new CircleProPublishInfo();
        CircleProPublishInfo.Topic topic = new CircleProPublishInfo.Topic();
        topic.setTitle(title);
        topic.setDescription("湖边的早晨");
        topic.setType(1);
        info.setCircleId("c1");
        info.setTopic(topic);
        info.setTopicTnList(new ArrayList<>());
        boolean[] published = {false};
        RequestManager.circleProPublish(App.getInstance().getTokenId(), info, null, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                published[0] = true;
            }
        });
        TestSupport.waitUntil("published", () -> published[0]);

        MyPostActivity posts = TestSupport.start(MyPostActivity.class);
        RecyclerView list = posts.findViewById(R.id.recyclerView);
        TestSupport.waitUntil("my topic listed", () -> row(list, title) != null);
        row(list, title).findViewById(R.id.pro_layout_zan).performClick();
        // The like count is compared as text; "1" relies on the topic being new and unliked before
        // the click.
        TestSupport.waitUntil("liked", () -> "1".equals(((TextView) row(list, title).findViewById(R.id.pro_tv_zan)).getText().toString()));

        row(list, title).findViewById(R.id.pro_layout_del).performClick();
        // The confirm popup is read from the activity's quickPopup field, and the null check keeps
        // the wait from failing before the field is set.
        TestSupport.waitUntil("the delete prompt", () -> posts.quickPopup != null && posts.quickPopup.isShowing());
        posts.quickPopup.getContentView().findViewById(R.id.dialog_btn_ok).performClick();
        TestSupport.waitUntil("deleted", () -> row(list, title) == null);
        assertEquals("删除作品成功", ShadowToast.getTextOfLatestToast());
    }

    /** The shown row whose title is the given one, or null. */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.pro_tv_title);
            if (t != null && title.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
