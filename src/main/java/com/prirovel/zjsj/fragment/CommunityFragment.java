/*
 * Hosts three child pages (circles, discovery, following) in a ViewPager tied to a TabLayout, and
 * passes a repeated tap on the community tab to whichever page is showing. The page list belongs
 * to the fragment instance rather than its view, so it outlives a rebuilt view; onCreateView fills
 * it once and then builds a fresh adapter over it with the child fragment manager. With no refresh
 * view of its own, the fragment leaves BaseFragment's refresh and load-more hooks empty.
 */
package com.prirovel.zjsj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.ViewPagerAdapter;
import com.prirovel.zjsj.fragment.community.CircleFragment;
import com.prirovel.zjsj.fragment.community.DiscoveryFragment;
import com.prirovel.zjsj.fragment.community.FollowFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The community tab of the main screen: circles, discover and following pages under tabs.
 */
public class CommunityFragment extends BaseFragment {

    /**
     * Tab titles are matched to pages by position, so their order must follow the order the pages
     * are added to mFragments.
     */
    private final String[] titles = {"圈子", "发现", "关注"};
    private final List<Fragment> mFragments = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_tabs, container, false);
        // The pages are made once; the adapter swaps in those the child manager restores.
        if (mFragments.isEmpty()) {
            mFragments.add(new CircleFragment());
            mFragments.add(DiscoveryFragment.newInstance());
            mFragments.add(FollowFragment.newInstance());
        }
        viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), titles, mFragments));
        // The limit equals the page count (3), so all three pages stay alive and keep their state
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(titles.length);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        // The tabs are created from the pager's adapter, one per page.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    /**
     * Refreshes the page that is showing (the tab was tapped again).
     */
    @Override
    public void autoRefresh() {
        // viewPager is null until onCreateView has run, so an early call does nothing; the cast
        // requires every page in mFragments to extend BaseFragment.
        if (viewPager != null) {
            ((BaseFragment) mFragments.get(viewPager.getCurrentItem())).autoRefresh();
        }
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
    }
}
