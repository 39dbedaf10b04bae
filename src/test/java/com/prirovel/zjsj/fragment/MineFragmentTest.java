/*
 * Logs in, opens MainActivity's mine tab (tab5) and checks the header name, the signature and the
 * unread-message badge. It then taps the message entry and checks that MessageActivity is the next
 * screen started. mine finds the tab among the activity's fragments once it has a view, and the
 * first wait polls it until it does.
 */
package com.prirovel.zjsj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.activity.MainActivity;
import com.prirovel.zjsj.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends JobTest {

    @Test
    public void mineTabShowsTheUserTheUnreadBadgeAndOpensTheMessageCentre() {
        TestSupport.login();
        MainActivity main = TestSupport.start(MainActivity.class);
        main.findViewById(R.id.tab5).performClick();
        // The tab's fragment may not exist right after the tap, so it is polled until it has a
        // view.
        TestSupport.waitUntil("the mine tab", () -> mine(main) != null);
        View tab = mine(main).getView();
        TextView name = tab.findViewById(R.id.userNameTv);
        TextView badge = tab.findViewById(R.id.tvMsgNum);
        // Both are polled in one condition, so the test goes on only when the name reads 小影 and
        // the badge is visible together.
        TestSupport.waitUntil("the header and the badge", () -> "小影".equals(name.getText().toString())
                && badge.getVisibility() == View.VISIBLE);
        assertEquals("喜欢用镜头记录生活", ((TextView) tab.findViewById(R.id.commentTv)).getText().toString());
        // The badge text must parse as an integer; any count above zero passes.
        assertTrue(Integer.parseInt(badge.getText().toString()) > 0);

        // Empties the queue of started intents so that the next nextStarted call returns the one
        // this tap starts.
        while (TestSupport.nextStarted() != null) {
            // drop the screens started so far
        }
        tab.findViewById(R.id.mine_item31_ll).performClick();
        // If the tap starts nothing, next is null and the assertion line below throws.
        Intent next = TestSupport.nextStarted();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The mine tab once MainActivity has shown it. */
    public static MineFragment mine(MainActivity main) {
        // Returns the first MineFragment that has a view, or null while none has one, which is
        // what the wait above polls for.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.getView() != null) {
                return (MineFragment) f;
            }
        }
        return null;
    }
}
