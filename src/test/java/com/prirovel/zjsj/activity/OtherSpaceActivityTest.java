/*
 * Exercises another user's space screen on the shared server. The first test reads the head row
 * and a topic row, taps the topic's favor icon twice and the toolbar follow icon twice, waiting on
 * the count text or the selected state after each tap, so every change is undone. The second
 * registers a fresh account, opens that account's own space and checks that the empty-state image
 * starts the posting screen.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherSpaceActivityTest {

    /** The seeded user follows 李远山 (10002); each toggle is undone so the seed stays as it was. */
    @Test
    public void showsTopicsAndTogglesFavorAndFollow() {
        TestSupport.login();
        OtherSpaceActivity activity = TestSupport.start(OtherSpaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherSpaceActivity.class).putExtra("id", "10002"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View head = FamousListActivityTest.row(list, 0);
        assertEquals("李远山", ((TextView) head.findViewById(R.id.userNameTv)).getText().toString());
        View topic = FamousListActivityTest.row(list, 2);
        assertEquals("稻城亚丁的秋天", ((TextView) topic.findViewById(R.id.titleTv)).getText().toString());

        TextView praiseNum = topic.findViewById(R.id.praiseNumTv);
        // The starting count is read, not fixed, so the test holds whatever number the server has;
        // for example 5 must become 6 and then 5 again.
        int favors = Integer.parseInt(praiseNum.getText().toString());
        topic.findViewById(R.id.praiseNumIv).performClick();
        TestSupport.waitUntil("favored", () -> praiseNum.getText().toString().equals(String.valueOf(favors + 1)));
        assertTrue(topic.findViewById(R.id.praiseNumIv).isSelected());
        // A second tap on the same icon withdraws the favor, which brings the count back to the
        // value read at the start.
        topic.findViewById(R.id.praiseNumIv).performClick();
        TestSupport.waitUntil("favor withdrawn", () -> praiseNum.getText().toString().equals(String.valueOf(favors)));

        View follow = activity.findViewById(R.id.toolbar_right_iv);
        // Follow starts selected because the seeded account already follows user 10002, so the
        // first tap unfollows and the second restores the follow.
        assertTrue(follow.isSelected());
        follow.performClick();
        TestSupport.waitUntil("unfollowed", () -> !follow.isSelected());
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        follow.performClick();
        TestSupport.waitUntil("followed again", follow::isSelected);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    /** A new user, who has posted nothing, sees in their own space the image that leads to posting. */
    @Test
    public void ownEmptySpaceOffersPosting() {
        // A new account has no posts, which is what makes row 1 the empty-state row.
        String phone = RegisterActivityTest.newPhone();
        RegisterActivityTest.register(phone, "pass1234");
        RegisterActivityTest.logIn(phone, "pass1234");
        String me = App.getInstance().getCurUserInfo().getId();

        OtherSpaceActivity activity = TestSupport.start(OtherSpaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherSpaceActivity.class).putExtra("id", me));
        View empty = FamousListActivityTest.row(activity.findViewById(R.id.recyclerView), 1);
        // Clears starts queued while the screen loaded, so nextStarted returns the screen this tap
        // opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        empty.findViewById(R.id.loginIv).performClick();
        assertEquals(SubmitActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }
}
