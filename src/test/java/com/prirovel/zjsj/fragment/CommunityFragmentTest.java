/*
 * Drives MainActivity's community tab under Robolectric with three tests, one per pager page. Each
 * test reaches its page through the page helper, which logs in, starts the activity, taps tab4 and
 * sets the inner ViewPager's index. A toggle is checked by polling TestSupport.waitUntil on the
 * row's current text, read through shown, until it changes, and then tapping again to undo it.
 * find only returns fragments that already have a view, so once a wait succeeds the page's views
 * can be used.
 */
package com.prirovel.zjsj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.activity.CircleActivityTest;
import com.prirovel.zjsj.activity.MainActivity;
import com.prirovel.zjsj.adapter.DiscoveryAdapter2;
import com.prirovel.zjsj.bean.CirclePro;
import com.prirovel.zjsj.fragment.community.CircleFragment;
import com.prirovel.zjsj.fragment.community.DiscoveryFragment;
import com.prirovel.zjsj.fragment.community.FollowFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.prirovel.zjsj.activity.FamousListActivityTest.row;

/**
 * The community tab of the main screen (tab4) and its three pages, with the seeded user logged in.
 * Every join, like and follow is undone, so the seed stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {

    /** 人文纪实 (c2) has two members and the seeded user is not one of them. */
    @Test
    public void circlesPageListsHotAndAllCirclesAndJoinsOne() {
        CircleFragment page = page(CircleFragment.class, 0);
        RecyclerView hot = page.getView().findViewById(R.id.circle_hotCircle_recyclerView);
        // The returned row is discarded; only the call on the hot list is needed here.
        row(hot, 0);
        RecyclerView all = page.getView().findViewById(R.id.recyclerView);
        assertEquals("人文纪实", text(row(all, 1), R.id.item_tv_title));
        // Kept as text so the waits can compare strings. With c2's two members, "2" must read "3"
        // after the join and "2" again after leaving.
        String before = text(row(all, 1), R.id.item_tv_member_count);
        row(all, 1).findViewById(R.id.item_iv_btn).performClick();
        // Read through shown, not the row view held above, because a changed row can be bound to a
        // different view.
        TestSupport.waitUntil("joined", () -> !before.equals(shown(all, 1, R.id.item_tv_member_count)));
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(shown(all, 1, R.id.item_tv_member_count)));
        // A second tap on the same button leaves the circle, and the wait for the original count
        // confirms it.
        row(all, 1).findViewById(R.id.item_iv_btn).performClick();
        TestSupport.waitUntil("left", () -> before.equals(shown(all, 1, R.id.item_tv_member_count)));
    }

    /** 王晓岚's topic t2: the seeded user likes it already and does not follow her. */
    @Test
    public void discoverPageLikesAndFollowsAnAuthor() {
        DiscoveryFragment page = page(DiscoveryFragment.class, 1);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        row(list, 0);
        // Found by title in the adapter's data, so the test does not depend on the topic's place
        // in the feed.
        int at = position(list, "菜市场里的烟火气");
        // Because t2 is already liked, the first tap withdraws the like and the second restores
        // this exact text.
        String liked = text(row(list, at), R.id.pro_tv_zan);
        row(list, at).findViewById(R.id.pro_layout_zan).performClick();
        TestSupport.waitUntil("like withdrawn", () -> !liked.equals(shown(list, at, R.id.pro_tv_zan)));
        row(list, at).findViewById(R.id.pro_layout_zan).performClick();
        TestSupport.waitUntil("liked again", () -> liked.equals(shown(list, at, R.id.pro_tv_zan)));

        // 已关注 is the text shown once followed and +关注 the text shown when not followed; the two
        // taps go there and back.
        assertEquals("+关注", text(row(list, at), R.id.pro_tv_gz));
        row(list, at).findViewById(R.id.pro_tv_gz).performClick();
        TestSupport.waitUntil("followed", () -> "已关注".equals(shown(list, at, R.id.pro_tv_gz)));
        row(list, at).findViewById(R.id.pro_tv_gz).performClick();
        TestSupport.waitUntil("unfollowed", () -> "+关注".equals(shown(list, at, R.id.pro_tv_gz)));
    }

    /** The seeded user follows only 李远山, whose newest topic is 航拍海岸线. */
    @Test
    public void followingPageShowsTopicsOfFollowedUsers() {
        FollowFragment page = page(FollowFragment.class, 2);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // Row 0 must be 航拍海岸线, so the list has to be ordered newest first.
        View topic = CircleActivityTest.topic(list, 0);
        assertEquals("航拍海岸线", text(topic, R.id.pro_tv_title));
        assertEquals("李远山", text(topic, R.id.pro_tv_name));
        // Any time text passes except 未知.
        assertNotEquals("未知", text(topic, R.id.pro_tv_time));
        assertEquals(2, list.getAdapter().getItemCount());
        String before = text(topic, R.id.pro_tv_zan);
        topic.findViewById(R.id.pro_layout_zan).performClick();
        TestSupport.waitUntil("liked", () -> !before.equals(shown(list, 0, R.id.pro_tv_zan)));
        // The second tap goes through row(list, 0) and not the earlier topic view, which may have
        // been rebound after the like.
        row(list, 0).findViewById(R.id.pro_layout_zan).performClick();
        TestSupport.waitUntil("like withdrawn", () -> before.equals(shown(list, 0, R.id.pro_tv_zan)));
    }

    /** Logs in, starts the main screen, taps the community tab and turns to one of its pages. */
    private static <T extends Fragment> T page(Class<T> type, int index) {
        // Login happens before the activity starts, so the tab is built for the logged-in user.
        TestSupport.login();
        MainActivity main = TestSupport.start(MainActivity.class);
        main.findViewById(R.id.tab4).performClick();
        // Polls until the fragment manager holds a CommunityFragment with a view; reading it at
        // once could give null.
        TestSupport.waitUntil("community tab shown", () -> find(main.getSupportFragmentManager().getFragments(), CommunityFragment.class) != null);
        CommunityFragment community = find(main.getSupportFragmentManager().getFragments(), CommunityFragment.class);
        ((ViewPager) community.getView().findViewById(R.id.viewPager)).setCurrentItem(index);
        // The pages live in the community fragment's child manager, and the wait covers the page
        // being created after setCurrentItem.
        TestSupport.waitUntil("page shown", () -> find(community.getChildFragmentManager().getFragments(), type) != null);
        return find(community.getChildFragmentManager().getFragments(), type);
    }

    /**
     * Returns the first fragment of the type that has a view, or null if there is none. Fragments
     * without a view are skipped, so callers never receive one whose views cannot be looked up
     * yet.
     */
    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Casts the adapter to DiscoveryAdapter2, so it only works on the discovery list. It returns
     * the index of the first topic with an equal title.
     */
    private static int position(RecyclerView list, String title) {
        List<CirclePro> topics = ((DiscoveryAdapter2) list.getAdapter()).getData();
        for (int i = 0; i < topics.size(); i++) {
            if (title.equals(topics.get(i).getTitle())) {
                return i;
            }
        }
        // Fails the test by name when the seed lacks the topic, instead of returning -1.
        throw new AssertionError("no topic " + title);
    }

    /** The text a list row shows now; a changed row is bound to a new view. */
    private static String shown(RecyclerView list, int position, int id) {
        // A position that has no holder gives an empty string instead of throwing, so a poll made
        // while rows are being rebound does not crash.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : text(holder.itemView, id);
    }

    /**
     * Throws if the id is missing from the row or is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
