/*
 * Checks the follow lists. The logged-in user follows an account through RequestManager and sees
 * it next to a seeded follow in MyFollowActivity. She unfollows it from its row and must find it
 * gone both in the live list and in a new MyFollowActivity loaded from the server. The second test
 * reaches CircleGzActivity from the mine tab and checks that a followed user is shown there.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.fragment.MineFragmentTest;
import com.prirovel.zjsj.net.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFollowActivityTest extends JobTest {

    @Test
    public void followedUserIsListedAndUnfollowedFromTheList() {
        TestSupport.login();
        boolean[] followed = {false};
        RequestManager.insertFollow("10004", App.getInstance().getTokenId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                followed[0] = true;
            }
        });
        TestSupport.waitUntil("followed", () -> followed[0]);

        MyFollowActivity follows = TestSupport.start(MyFollowActivity.class);
        RecyclerView list = follows.findViewById(R.id.recyclerView);
        TestSupport.waitUntil("both followed users listed", () -> row(list, "赵纪实") != null && row(list, "李远山") != null);
        row(list, "赵纪实").findViewById(R.id.imageView2).performClick();
        TestSupport.waitUntil("unfollowed", () -> row(list, "赵纪实") == null);
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());

        MyFollowActivity again = TestSupport.start(MyFollowActivity.class);
        RecyclerView list2 = again.findViewById(R.id.recyclerView);
        // Waiting for the remaining follow first proves the list has loaded, so the null check
        // below cannot pass merely because no rows are bound yet.
        TestSupport.waitUntil("the list as the server keeps it", () -> row(list2, "李远山") != null);
        assertEquals(null, row(list2, "赵纪实"));
    }

    @Test
    public void circleFollowsOpenFromMineAndListTheFollowedUsers() {
        TestSupport.login();
        MainActivity main = TestSupport.start(MainActivity.class);
        main.findViewById(R.id.tab5).performClick();
        TestSupport.waitUntil("the mine tab", () -> MineFragmentTest.mine(main) != null);
        // nextStarted pops recorded starts, so draining it here makes the click's start the next
        // one read, not a screen started earlier.
        while (TestSupport.nextStarted() != null) {
            // drop the screens started so far
        }
        MineFragmentTest.mine(main).getView().findViewById(R.id.mine_item4_ll).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(CircleGzActivity.class.getName(), next.getComponent().getClassName());
        CircleGzActivity follows = TestSupport.start(CircleGzActivity.class, next);
        View root = follows.getWindow().getDecorView();
        TestSupport.waitUntil("the followed user", () -> MyTouGaoActivityTest.texts(root).contains("李远山"));
    }

    private static View row(RecyclerView list, String name) {
        // Only bound children that have a userNameTv are searched; null means no visible row shows
        // that name.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.userNameTv);
            if (t != null && name.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
