/*
 * Checks that a like produces an unread message. A second account logs in through RequestManager,
 * likes a post of the seeded user and takes the like back. The seeded user then opens
 * MessageActivity, whose first row must be that message with its dot shown, while the first tab
 * counts unread items. Tapping the row hides the dot, and a new MessageActivity must show it read,
 * so the read state is kept by the server.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.net.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends JobTest {

    @Test
    public void aNewLikeMessageIsUnreadUntilTapped() {
        // another user likes the seeded user's post (and then takes it back): she gets a message
        String[] other = {null};
        // One-element arrays let the anonymous callbacks hand results to the lambdas that poll
        // them, since captured locals must be effectively final.
        RequestManager.doLogin("13800000003", TestSupport.PASSWORD, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    other[0] = new JSONObject(response.body()).getString("tokenId");
                } catch (JSONException e) {
                    // A body without tokenId fails the test at once instead of leaving other[0]
                    // null.
                    throw new AssertionError(e);
                }
            }
        });
        TestSupport.waitUntil("the other user logged in", () -> other[0] != null);
        boolean[] liked = {false};
        RequestManager.insertFavor("10001", other[0], "t5", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The unlike is sent only from the like's success callback, so the two requests
                // cannot reach the server out of order.
                RequestManager.delfavor("10001", other[0], "t5", new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        liked[0] = true;
                    }
                });
            }
        });
        TestSupport.waitUntil("liked and taken back", () -> liked[0]);

        TestSupport.login();
        MessageActivity centre = TestSupport.start(MessageActivity.class);
        TabLayout tabs = centre.findViewById(R.id.tabLayout);
        RecyclerView list = messages(centre);
        // Row, dot and tab title are polled together because each may be updated at a different
        // moment as answers arrive.
        TestSupport.waitUntil("the new message on top, unread, counted on its tab", () -> list.getChildCount() > 0
                && "赵纪实".equals(text(list.getChildAt(0), R.id.tvName))
                && list.getChildAt(0).findViewById(R.id.tvDot).getVisibility() == View.VISIBLE
                && tabs.getTabAt(0).getText().toString().startsWith("我的消息("));
        assertEquals("点赞了你", text(list.getChildAt(0), R.id.tvSubtitle));

        list.getChildAt(0).performClick();
        TestSupport.waitUntil("marked read", () -> list.getChildAt(0).findViewById(R.id.tvDot).getVisibility() != View.VISIBLE);

        RecyclerView again = messages(TestSupport.start(MessageActivity.class));
        TestSupport.waitUntil("read as the server keeps it", () -> again.getChildCount() > 0
                && "赵纪实".equals(text(again.getChildAt(0), R.id.tvName))
                && again.getChildAt(0).findViewById(R.id.tvDot).getVisibility() != View.VISIBLE);
    }

    private static RecyclerView messages(MessageActivity centre) {
        // Assumes the message list sits in the first fragment and that its view exists; otherwise
        // this throws.
        return centre.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
