/*
 * Builds four tabbed pages over one ViewPager: each fragment is paired with the title at the same
 * index, and the TabLayout takes its labels from the pager's adapter.
 */
package com.prirovel.zjsj.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.ViewPagerAdapter;
import com.prirovel.zjsj.fragment.CollectVideoFragment;
import com.prirovel.zjsj.fragment.RongMeiTiFragment;
import com.prirovel.zjsj.fragment.SheQuFragment;
import com.prirovel.zjsj.fragment.TuPianFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * My collections: collected pictures, videos, melted-media works and community posts, one tab
 * each.
 */
public class MyCollectActivity extends BaseActivity {

    /**
     * The order here must match the order in which the fragments are added below, or the tabs get
     * the wrong labels.
     */
    private final String[] titles = {"图片", "视频", "融媒体", "社区"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_pages;
    }

    @Override
    public void initView() {
        setToolbarTitle("我的收藏");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TuPianFragment());
        fragments.add(new CollectVideoFragment());
        fragments.add(new RongMeiTiFragment());
        fragments.add(new SheQuFragment());
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Linking the tabs to the pager keeps the selected tab and the shown page in step both
        // ways.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
    }
}
