package com.prirovel.zjsj.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with a title each, for a ViewPager under a TabLayout.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * After the host is re-created, the fragment manager attaches the pages it restored rather than
     * the new ones in the list; the list is pointed at the page actually shown, so that its owner
     * reaches that one.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, page);
        return page;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
