/*
 * Checks the collections screen. The logged-in user collects a post through RequestManager, then
 * opens MyCollectActivity and sees a seeded picture collection. She switches to the fourth tab,
 * whose posts list must hold the new and the seeded post. Uncollecting the new post from its row
 * leaves only the seeded one and shows the uncollect toast.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.fragment.SheQuFragment;
import com.prirovel.zjsj.net.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest extends JobTest {

    @Test
    public void collectionsListPicturesAndPostsAndAPostIsUncollected() {
        TestSupport.login();
        boolean[] collected = {false};
        RequestManager.insertCollection(App.getInstance().getTokenId(), "t3", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                collected[0] = true;
            }
        });
        TestSupport.waitUntil("a post collected", () -> collected[0]);

        MyCollectActivity collect = TestSupport.start(MyCollectActivity.class);
        View root = collect.getWindow().getDecorView();
        TestSupport.waitUntil("the collected pictures", () -> MyTouGaoActivityTest.texts(root).contains("雪山日出"));

        TabLayout tabs = collect.findViewById(R.id.tabLayout);
        tabs.getTabAt(3).select();
        // posts returns null until a SheQuFragment has a view, so this wait covers the tab's
        // fragment being created.
        TestSupport.waitUntil("the posts tab", () -> posts(collect) != null);
        RecyclerView list = posts(collect);
        // the newest first: the one just collected, then the seeded one
        TestSupport.waitUntil("the collected posts", () -> list.getAdapter().getItemCount() == 2 && row(list, "一台旧胶片机") != null);
        row(list, "一台旧胶片机").findViewById(R.id.collectLl).performClick();
        TestSupport.waitUntil("uncollected", () -> list.getAdapter().getItemCount() == 1 && row(list, "菜市场里的烟火气") != null);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
    }

    private static RecyclerView posts(MyCollectActivity collect) {
        for (androidx.fragment.app.Fragment f : collect.getSupportFragmentManager().getFragments()) {
            // The first SheQuFragment with a view is taken, which relies on only the posts tab
            // using that class.
            if (f instanceof SheQuFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    private static View row(RecyclerView list, String title) {
        // Only bound child views are searched, so a row scrolled out of view gives null; children
        // without a titleTv are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.titleTv);
            if (t != null && title.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
