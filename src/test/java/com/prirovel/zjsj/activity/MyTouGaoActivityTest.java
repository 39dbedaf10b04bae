/*
 * Walks a verified user from the mine tab into her submissions. A video with a unique title is
 * first saved through RequestManager. The mine tab's first item starts MyTouGaoActivity, whose
 * picture tab shows a seeded submission with its state and whose second tab lists the new video.
 * Tapping the video opens VideoDetailActivity2, where praising it sets the count to one. texts,
 * also used by other tests, flattens the visible text of a view tree.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.fragment.MineFragmentTest;
import com.prirovel.zjsj.net.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTouGaoActivityTest extends JobTest {

    @Test
    public void verifiedUserOpensHerSubmissionsFromMineSeesTheirReviewStateAndOpensHerVideo() {
        TestSupport.login();
        // a video of hers, saved as the submission screen saves it
        String video = "晨雾延时 " + System.nanoTime();
        boolean[] saved = {false};
        RequestManager.singleVideoSaveApp(video, "湖上的晨雾", "https://media.example/upload/fog.png", "1", "小影",
                TestSupport.PHONE, "11", "风光", "2024-04-20", "西湖", "浙江省", "杭州市", "西湖区", "", "https://media.example/upload/fog.mp4",
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        saved[0] = true;
                    }
                });
        TestSupport.waitUntil("a video saved", () -> saved[0]);

        MainActivity main = TestSupport.start(MainActivity.class);
        main.findViewById(R.id.tab5).performClick();
        TestSupport.waitUntil("the mine tab", () -> MineFragmentTest.mine(main) != null);
        // Starts recorded while the tab opened are dropped, so the next one read comes from the
        // submissions click.
        while (TestSupport.nextStarted() != null) {
            // drop the screens started so far
        }
        MineFragmentTest.mine(main).getView().findViewById(R.id.mine_item1_ll).performClick();
        Intent[] next = new Intent[1];
        // The start follows an asynchronous check, so it is polled for, and the intent found is
        // kept in the array.
        TestSupport.waitUntil("the real-name check", () -> (next[0] = TestSupport.nextStarted()) != null);
        assertEquals(MyTouGaoActivity.class.getName(), next[0].getComponent().getClassName());

        MyTouGaoActivity mine = TestSupport.start(MyTouGaoActivity.class, next[0]);
        View root = mine.getWindow().getDecorView();
        TestSupport.waitUntil("the picture submissions", () -> texts(root).contains("西湖晨曦"));
        assertTrue(texts(root).contains("已投稿"));
        ((TabLayout) mine.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestSupport.waitUntil("the video submissions", () -> texts(root).contains(video));

        // her video opens in its detail, where it is praised as any other
        SubmitActivityTest.findByText(root, video).performClick();
        TestSupport.waitUntil("the video detail", () -> (next[0] = TestSupport.nextStarted()) != null);
        assertEquals(VideoDetailActivity2.class.getName(), next[0].getComponent().getClassName());
        VideoDetailActivity2 detail = TestSupport.start(VideoDetailActivity2.class, next[0]);
        assertEquals(video, ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        View praise = detail.findViewById(R.id.praiseArticle);
        praise.performClick();
        TestSupport.waitUntil("the video praised", praise::isSelected);
        // One is expected because the video was just saved, so this is its first praise.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tvPraiseNum)).getText().toString());
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not visible is skipped together with its whole subtree, so a visible view
        // inside a hidden parent is left out too.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            // Text is added before recursing, so the list follows depth-first layout order.
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
