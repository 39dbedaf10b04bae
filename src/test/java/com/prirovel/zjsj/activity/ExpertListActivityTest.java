/*
 * Checks the expert list for the seeded user. The first expert's follow icon starts selected,
 * because the seeded user already follows that expert. The second expert's icon starts unselected
 * and is tapped to follow, then tapped again to unfollow, with the outcome read from the toasts.
 * The follow icon's selected state is what shows whether an expert is followed.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExpertListActivityTest {

    /**
     * The seeded experts are 李远山, 王晓岚 and 赵纪实; the seeded user follows only the first. The
     * list sits under the ID card form of the layout it shares, hence the tall screen.
     */
    @Test
    @Config(qualifiers = "h1400dp")
    public void listsExpertsAndFollowsOne() {
        TestSupport.login();
        ExpertListActivity activity = TestSupport.start(ExpertListActivity.class);
        // The expert list has the id scale in the shared layout.
        RecyclerView list = activity.findViewById(R.id.scale);
        View first = FamousListActivityTest.row(list, 0);
        assertEquals("李远山", ((TextView) first.findViewById(R.id.nameTv)).getText().toString());
        assertTrue(first.findViewById(R.id.followiv).isSelected());
        View second = FamousListActivityTest.row(list, 1);
        assertEquals("王晓岚", ((TextView) second.findViewById(R.id.nameTv)).getText().toString());

        second.findViewById(R.id.followiv).performClick();
        TestSupport.waitUntil("followed", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is fetched again after the click, because the follow answer can rebind the list
        // and replace the old view.
        View followed = FamousListActivityTest.row(list, 1).findViewById(R.id.followiv);
        assertTrue(followed.isSelected());
        // Unfollowing restores the seeded state, in which only the first expert is followed.
        followed.performClick();
        TestSupport.waitUntil("unfollowed", () -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
    }
}
