package com.prirovel.zjsj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.activity.MainActivity;
import com.prirovel.zjsj.bean.Carousle2;
import com.prirovel.zjsj.bean.Carousle3;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest extends JobTest {

    /** Every text shown under a view, depth first. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The count of a RecyclerView's adapter, 0 while it has none. */
    public static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Brings a row of a list on screen and taps it. */
    public static void clickRow(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        TestSupport.waitUntil("row " + position + " on screen", () -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeFeedShowsEverySectionAndCachesIt() {
        MainActivity main = TestSupport.start(MainActivity.class);
        RecyclerView news = main.findViewById(R.id.newsRecyclerView);
        RecyclerView strip = main.findViewById(R.id.recyclerView);
        RecyclerView activities = main.findViewById(R.id.activity_rv);
        ViewPager visual = main.findViewById(R.id.visualRoamingViewPager);
        ViewPager famous = main.findViewById(R.id.famouCustomViewPager);
        TestSupport.waitUntil("every home section", () -> count(news) == 5 && count(strip) == 5
                && count(activities) == 2 && visual.getAdapter().getCount() == 4 && famous.getAdapter() != null);

        List<String> shown = texts(main.getWindow().getDecorView());
        // image news, page 1 of the "unusual" section
        assertTrue(shown.contains("春日花海摄影指南"));
        assertTrue(shown.contains("延时摄影：城市之夜"));
        // running and finished activities only; one still in preparation is left out
        assertTrue(shown.contains("“春之影”摄影大赛"));
        assertTrue(shown.contains("城市夜景主题征集"));
        assertFalse(shown.contains("乡村记忆影像展（筹备中）"));
        // celebrities
        assertTrue(shown.contains("李远山"));
        assertTrue(shown.contains("王晓岚"));
        // the recommend strip (four works and the "more" cell) is cached for the next start
        TestSupport.waitUntil("strip cached", () -> Realm.getDefaultInstance().where(Carousle3.class).findAll().size() == 5);
    }

    @Test
    public void pictureLiveEntryShowsAfterLoginOfAMember() {
        MainActivity main = TestSupport.start(MainActivity.class);
        View entry = main.findViewById(R.id.secondtab1L9);
        assertEquals(View.GONE, entry.getVisibility());
        // the seeded user takes part in a picture-live project; logging in posts the user to the home tab
        TestSupport.login();
        TestSupport.waitUntil("picture-live entry shown", () -> entry.getVisibility() == View.VISIBLE);
    }

    /** The home cache rewrites a second-screen section only when a reply item differs by these rules. */
    @Test
    public void carousle2EqualsOnIdUrlSortAndHeight() {
        Carousle2 cached = item("2101", "a.png", 1, 533);
        Carousle2 reply = item("2101", "a.png", 1, 533);
        reply.setTitle("another title");
        reply.setContentType(105);
        assertEquals(cached, reply);
        assertEquals(cached.hashCode(), reply.hashCode());
        assertNotEquals(cached, item("2102", "a.png", 1, 533));
        assertNotEquals(cached, item("2101", "b.png", 1, 533));
        assertNotEquals(cached, item("2101", "a.png", 2, 533));
        assertNotEquals(cached, item("2101", "a.png", 1, 600));
        // without an id no two items are equal
        assertNotEquals(item(null, "a.png", 1, 533), item(null, "a.png", 1, 533));
    }

    private static Carousle2 item(String id, String url, int sort, int height) {
        Carousle2 c = new Carousle2();
        c.setId(id);
        c.setUrl(url);
        c.setSort(sort);
        c.setHeigth(height);
        return c;
    }
}
