package com.prirovel.zjsj.fragment;

import static com.prirovel.zjsj.fragment.MainFragmentTest.count;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchUserFragmentTest extends JobTest {

    /**
     * The older search screen's tabs read the key from MainActivity's search tab, so they are
     * shown inside MainActivity, after the key is typed there.
     */
    @Test
    public void olderTabsSearchUsersExhibitionsPostsAndNews() {
        MainActivity main = SearchFragmentTest.openSearchTab();
        EditText key = main.findViewById(R.id.et);

        key.setText("山");
        SearchUserFragment userTab = new SearchUserFragment();
        RecyclerView users = show(main, userTab, R.id.recyclerView);
        // the tabs load when the older screen's key watcher asks them to (the exhibitions tab also on creation)
        userTab.getData(true);
        RecyclerView shows = show(main, new SearchYingZhanFragment(), R.id.recyclerView);
        TestSupport.waitUntil("one user", () -> count(users) == 1);
        TestSupport.waitUntil("one exhibition", () -> count(shows) == 1);

        key.setText("西湖");
        SearchPostFragment postTab = new SearchPostFragment();
        RecyclerView posts = show(main, postTab, R.id.recyclerView);
        postTab.getData(true);
        TestSupport.waitUntil("one post", () -> count(posts) == 1);

        key.setText("摄影");
        SearchNewsFragment newsTab = new SearchNewsFragment();
        RecyclerView news = show(main, newsTab, R.id.scale);
        newsTab.getData(true);
        TestSupport.waitUntil("one news item", () -> count(news) == 1);
    }

    private static RecyclerView show(MainActivity main, Fragment tab, int listId) {
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, tab).commitNow();
        return tab.getView().findViewById(listId);
    }
}
