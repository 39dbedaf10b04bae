/*
 * Tests MainActivity's search tab. openSearchTab starts the activity, taps tab2 and waits for
 * searchFragment to have a view. results then finds a pager page's RecyclerView by the tag its
 * fragment is stored under. Typing in the key field searches on the current page, and after each
 * page switch the test lets pending answers arrive before typing a new key. The second test
 * re-creates the activity and checks that typing still searches page 0.
 */
package com.prirovel.zjsj.fragment;

import static com.prirovel.zjsj.fragment.MainFragmentTest.count;
import static com.prirovel.zjsj.fragment.MainFragmentTest.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest extends JobTest {

    /** The search tab of a started MainActivity. */
    static MainActivity openSearchTab() {
        MainActivity main = TestSupport.start(MainActivity.class);
        main.findViewById(R.id.tab2).performClick();
        // searchFragment is read directly as a field of MainActivity, and the wait needs both the
        // fragment and its view.
        TestSupport.waitUntil("search tab shown", () -> main.searchFragment != null && main.searchFragment.getView() != null);
        return main;
    }

    static RecyclerView results(MainActivity main, int page) {
        // Pages are found by the FragmentPagerAdapter tag android:switcher:<pager id>:<index>; for
        // index 2 the tag ends in ":2". A page that was never created gives null here.
        Fragment f = main.searchFragment.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
        return f.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void typingSearchesPicturesVideosAndMeltedMedia() {
        MainActivity main = openSearchTab();
        EditText key = main.findViewById(R.id.et);
        ViewPager pages = main.findViewById(R.id.viewPager);

        key.setText("雪山");
        TestSupport.waitUntil("one picture", () -> count(results(main, 0)) == 1);
        // The row text is awaited separately from the count, because a row is laid out after the
        // adapter is filled.
        TestSupport.waitUntil("row shown", () -> texts(results(main, 0)).contains("雪山日出"));

        pages.setCurrentItem(1);
        // The new page first searches the key it finds; let that answer come before the next key.
        TestSupport.waitForAnswers();
        // The second key is typed only after page 1 is current and its first answer has arrived.
        key.setText("航拍");
        TestSupport.waitUntil("one video", () -> count(results(main, 1)) == 1);

        pages.setCurrentItem(2);
        TestSupport.waitForAnswers();
        key.setText("融媒");
        TestSupport.waitUntil("two melted-media works", () -> count(results(main, 2)) == 2);
        // Page 0 must still hold its single 雪山 result after the page switches and the new keys.
        assertTrue(count(results(main, 0)) == 1);
    }

    /** After the main screen is re-created (rotation), typing searches on the page the tab shows. */
    @Test
    public void typingSearchesAfterTheMainScreenIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab2).performClick();
        // Lets the answers to the tab's first load arrive before the re-create.
        TestSupport.waitForAnswers();
        // recreate returns a new MainActivity instance, so every lookup after this goes through
        // main, never the old activity.
        MainActivity main = controller.recreate().get();
        // Runs queued main-looper tasks so the restored fragments are attached before the answers
        // are awaited.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.waitForAnswers();

        ((EditText) main.findViewById(R.id.et)).setText("雪山");
        TestSupport.waitUntil("one picture", () -> count(results(main, 0)) == 1);
    }
}
