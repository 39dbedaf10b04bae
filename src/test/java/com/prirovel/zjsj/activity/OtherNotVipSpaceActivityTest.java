/*
 * Checks another user's space for user 10003 against the shared server. Row 0 is the profile head
 * and row 1 a photo show, whose praise and collect taps are confirmed by their toasts. A second
 * start with the same intent rebuilds the list from the server, proving both marks were stored,
 * and the test then withdraws them so the seeded data ends as it began.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherNotVipSpaceActivityTest {

    /** 王晓岚's one show is praised and collected, seen again on a new visit, then both undone. */
    @Test
    public void showsPhotoShowsAndKeepsPraiseAndCollect() {
        // Praise and collect act for the logged-in user, so the login must come before the screen
        // loads.
        TestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherNotVipSpaceActivity.class).putExtra("id", "10003");
        OtherNotVipSpaceActivity activity = TestSupport.start(OtherNotVipSpaceActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("王晓岚", ((TextView) FamousListActivityTest.row(list, 0).findViewById(R.id.userNameTv)).getText().toString());
        View show = FamousListActivityTest.row(list, 1);
        assertEquals("街巷记忆", ((TextView) show.findViewById(R.id.titleTv)).getText().toString());
        show.findViewById(R.id.praiseLl).performClick();
        TestSupport.waitUntil("praised", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        show.findViewById(R.id.collectLl).performClick();
        TestSupport.waitUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh activity is started instead of reading the first one again, so the selected
        // states must come from a new server load rather than from the taps' local changes.
        OtherNotVipSpaceActivity again = TestSupport.start(OtherNotVipSpaceActivity.class, intent);
        View seen = FamousListActivityTest.row(again.findViewById(R.id.recyclerView), 1);
        assertTrue(seen.findViewById(R.id.praiseNumIv).isSelected());
        assertTrue(seen.findViewById(R.id.collectNumIv).isSelected());
        // A count of 1 holds only if the show had no praise before this test, which the undo at
        // the end keeps true.
        assertEquals("1", ((TextView) seen.findViewById(R.id.praiseNumTv)).getText().toString());
        seen.findViewById(R.id.praiseLl).performClick();
        TestSupport.waitUntil("praise withdrawn", () -> "取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        seen.findViewById(R.id.collectLl).performClick();
        TestSupport.waitUntil("collect withdrawn", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
