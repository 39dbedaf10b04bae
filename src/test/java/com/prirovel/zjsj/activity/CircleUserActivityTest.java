/*
 * Tests the author profile screen in two tests. The first reaches the profile from the Mine tab's
 * follow list. It checks the counts on the works and circles tabs and the first work's title, then
 * opens the fans list and checks it has two entries. It then toggles the follow icon off and back
 * on. The second test checks that a refresh reloads the works tab. It likes one of the author's
 * topics from another screen, calls onRefresh, and waits for that work's like count to change.
 * Each test ends by undoing its follow or like, so the seeded data is left as it was found.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleUserActivityTest {

    /**
     * From the seeded user's follow list (Mine "圈子关注") to 李远山's profile: his works and
     * circles, his fans, and a follow undone and redone.
     */
    @Test
    public void showsAProfileWithWorksCirclesFansAndFollow() {
        TestSupport.login();
        MainActivity main = TestSupport.start(MainActivity.class);
        // tab5 is the Mine tab; its fragment is inflated after the click, hence the wait that
        // follows.
        main.findViewById(R.id.tab5).performClick();
        TestSupport.waitUntil("mine tab shown", () -> main.findViewById(R.id.mine_item4_ll) != null);
        // Drops earlier started intents so that nextStarted yields the follow list screen opened
        // by the next tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.mine_item4_ll).performClick();
        CircleGzActivity follows = TestSupport.start(CircleGzActivity.class, TestSupport.nextStarted());
        RecyclerView followRows = follows.findViewById(R.id.recyclerView);
        TextView followed = FamousListActivityTest.row(followRows, 0).findViewById(R.id.user_tv_name);
        assertEquals("李远山", followed.getText().toString());
        // Tapping the avatar, not the row, is what opens the profile screen.
        FamousListActivityTest.row(followRows, 0).findViewById(R.id.user_iv_head).performClick();

        CircleUserActivity profile = TestSupport.start(CircleUserActivity.class, TestSupport.nextStarted());
        TestSupport.waitUntil("profile shown", () -> "李远山".equals(((TextView) profile.findViewById(R.id.user_tv_name)).getText().toString()));
        TabLayout tabs = profile.findViewById(R.id.circle_user_tab_tab_layout);
        // The tab titles embed their counts in parentheses, so both the label and the number from
        // the server are checked at once.
        assertEquals("作品(2)", tabs.getTabAt(0).getText().toString());
        assertEquals("圈子(2)", tabs.getTabAt(1).getText().toString());
        // The works tab's list lives in a fragment created after the tabs, so it is looked up only
        // once it exists.
        TestSupport.waitUntil("the works tab", () -> profile.findViewById(R.id.fragment_circle_recycler_view) != null);
        RecyclerView works = profile.findViewById(R.id.fragment_circle_recycler_view);
        assertEquals("航拍海岸线", ((TextView) CircleActivityTest.topic(works, 0).findViewById(R.id.pro_tv_title)).getText().toString());

        profile.findViewById(R.id.user_tv_fs).performClick();
        CircleFansActivity fans = TestSupport.start(CircleFansActivity.class, TestSupport.nextStarted());
        RecyclerView fanRows = fans.findViewById(R.id.recyclerView);
        // Called only for its waiting: it returns once the first fan row is loaded and bound, so
        // the count below is final.
        FamousListActivityTest.row(fanRows, 0);
        assertEquals(2, fanRows.getAdapter().getItemCount());

        // Which drawable the follow icon shows is the only visible follow state: icon_gz_select
        // means followed, icon_gz_normal means not followed.
        ImageView follow = profile.findViewById(R.id.user_iv_gz);
        // Robolectric's drawable shadow records the resource id the drawable was created from,
        // which is how the icon is identified.
        assertEquals(R.mipmap.icon_gz_select, shadowOf(follow.getDrawable()).getCreatedFromResId());
        follow.performClick();
        TestSupport.waitUntil("unfollowed", () -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.icon_gz_normal);
        // Following again restores the seeded follow that other tests rely on.
        follow.performClick();
        TestSupport.waitUntil("followed again", () -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.icon_gz_select);
    }

    /** Pulling the profile down reloads its works tab: a like given elsewhere shows up there. */
    @Test
    public void pullToRefreshReloadsTheWorksTab() {
        TestSupport.login();
        // The profile shown is chosen by the "authorId" extra; 10002 is the same user whose space
        // is opened below with the "id" extra.
        CircleUserActivity profile = TestSupport.start(CircleUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleUserActivity.class).putExtra("authorId", "10002"));
        TestSupport.waitUntil("the works tab", () -> profile.findViewById(R.id.fragment_circle_recycler_view) != null);
        RecyclerView works = profile.findViewById(R.id.fragment_circle_recycler_view);
        assertEquals("稻城亚丁的秋天", ((TextView) CircleActivityTest.topic(works, 1).findViewById(R.id.pro_tv_title)).getText().toString());
        // The like count of work 1 is captured before anything changes; the wait below treats any
        // change in this text as the reload.
        String likes = ((TextView) FamousListActivityTest.row(works, 1).findViewById(R.id.pro_tv_zan)).getText().toString();

        OtherSpaceActivity space = TestSupport.start(OtherSpaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherSpaceActivity.class).putExtra("id", "10002"));
        // Row 2 of the space list is taken to be the same topic as work 1 on the profile, which
        // the changed like count then confirms.
        View topic = FamousListActivityTest.row(space.findViewById(R.id.recyclerView), 2);
        topic.findViewById(R.id.praiseNumIv).performClick();
        TestSupport.waitUntil("liked elsewhere", () -> topic.findViewById(R.id.praiseNumIv).isSelected());

        // onRefresh is the callback a pull-down gesture ends in; calling it directly triggers the
        // reload without simulating the swipe.
        profile.onRefresh();
        // The row is fetched afresh on every poll, because the reload can rebind the list and
        // replace the old item view.
        TestSupport.waitUntil("works reloaded", () -> !likes.equals(((TextView) FamousListActivityTest.row(works, 1).findViewById(R.id.pro_tv_zan)).getText().toString()));
        // Withdrawing the like puts the seeded count back for later tests.
        topic.findViewById(R.id.praiseNumIv).performClick();
        TestSupport.waitUntil("like withdrawn", () -> !topic.findViewById(R.id.praiseNumIv).isSelected());
    }
}
