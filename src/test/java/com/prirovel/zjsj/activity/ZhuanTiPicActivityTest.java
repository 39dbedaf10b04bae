/*
 * Starts on the main screen, logs in, waits for the picture-live entry to appear, and opens the
 * project list from it. It checks that the type tabs filter the list and that a wrong invitation
 * code is refused with a toast. It also checks that a valid code adds a project, which then
 * appears under tab 0 and under its own type's tab. titles turns the adapter's data into one
 * bracketed string, so the waits can compare whole lists as text.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.adapter.ZhuanTiAdapter;
import com.prirovel.zjsj.bean.ZhuanTiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhuanTiPicActivityTest extends JobTest {

    /**
     * Home shows the picture-live entry once the marked user logs in; the entry lists the user's
     * projects by type, refuses a wrong invitation code and lists the project a right code joins.
     */
    @Test
    public void entryListsTheUsersProjectsAndAnInvitationCodeAddsOne() {
        MainActivity main = TestSupport.start(MainActivity.class);
        View entry = main.findViewById(R.id.secondtab1L9);
        // Before login the entry is hidden, so the wait below shows that the login itself reveals
        // it.
        assertEquals(View.GONE, entry.getVisibility());
        TestSupport.login();
        TestSupport.waitUntil("the picture-live entry is shown", () -> entry.getVisibility() == View.VISIBLE);
        // Drains every intent queued during login, so the next intent read is the one the entry's
        // click starts.
        while (TestSupport.nextStarted() != null) {
            // the screens the login left behind
        }
        entry.performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(ZhuanTiPicActivity.class.getName(), next.getComponent().getClassName());

        ZhuanTiPicActivity live = TestSupport.start(ZhuanTiPicActivity.class, next);
        TabLayout tabs = live.findViewById(R.id.zt_tab_layout);
        RecyclerView list = live.findViewById(R.id.recyclerView);
        // Three tabs and a non-empty list are awaited in one condition, so the checks below run
        // only once both have loaded.
        TestSupport.waitUntil("the types and projects are listed", () -> tabs.getTabCount() == 3 && list.getAdapter().getItemCount() > 0);
        assertTrue(titles(list).contains("2024 影像论坛图片直播"));
        tabs.getTabAt(1).select();
        // Tab 1 must narrow the list to exactly one project, which is checked by comparing the
        // whole titles string.
        TestSupport.waitUntil("the meeting projects are listed", () -> "[2024 影像论坛图片直播]".equals(titles(list)));

        live.findViewById(R.id.zb_iv_create).performClick();
        TestSupport.waitUntil("the code dialog is shown", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText code = dialog.getContentView().findViewById(R.id.dialog_edit_content);
        code.setText("NOPE00");
        dialog.getContentView().findViewById(R.id.dialog_pic_ok).performClick();
        // NOPE00 is refused with a toast. The same dialog's views are then reused for the second
        // code.
        TestSupport.waitUntil("a wrong code is refused", () -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        code.setText("RUN888");
        dialog.getContentView().findViewById(R.id.dialog_pic_ok).performClick();
        TestSupport.waitUntil("the joined project is listed", () -> titles(list).contains("城市马拉松图片直播"));
        // After a successful join the selection is back on tab 0, where the newly joined project
        // is listed.
        assertEquals(0, tabs.getSelectedTabPosition());
        tabs.getTabAt(2).select();
        // Tab 2 must then list only the joined project.
        TestSupport.waitUntil("the sport projects are listed", () -> "[城市马拉松图片直播]".equals(titles(list)));
    }

    /**
     * Titles A and B give "[A, B]", and an empty list gives "[]". The separator is added only once
     * the builder holds more than the opening bracket.
     */
    private static String titles(RecyclerView list) {
        StringBuilder out = new StringBuilder("[");
        for (ZhuanTiBean bean : ((ZhuanTiAdapter) list.getAdapter()).getData()) {
            out.append(out.length() > 1 ? ", " : "").append(bean.getTitle());
        }
        return out.append("]").toString();
    }
}
