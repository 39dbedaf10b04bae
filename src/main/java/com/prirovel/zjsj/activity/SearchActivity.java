/*
 * Search screen that hosts nine result tabs in a ViewPager and reruns the search on whichever tab
 * is showing. initView wires the back and clear buttons, calls initData to attach the text watcher
 * and build the fragment list, then hands titles and fragments to ViewPagerAdapter and links the
 * TabLayout. Each text edit and each page switch casts the current fragment by its index and calls
 * its refresh method with true. Index 5 holds a plain Fragment and is skipped in both paths. The
 * titles array and mFragments must keep the same length and order, since the tab position is the
 * only link between them.
 */
package com.prirovel.zjsj.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.ViewPagerAdapter;
import com.prirovel.zjsj.fragment.SearchPostFragment;
import com.prirovel.zjsj.fragment.SearchSecondFragment;
import com.prirovel.zjsj.fragment.SearchUserFragment;
import com.prirovel.zjsj.fragment.SearchYingZhanFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页，分类显示结果
 */
public class SearchActivity extends BaseActivity {

    private String key;

    private EditText et;
    //标题栏
    private ImageView toolbar_left_iv;
    //切换界面
    private ViewPager viewPager;
    private TabLayout tabLayout;
    //定义标题
    private String[] titles = new String[]{"图片", "图解", "二次元", "视频", "融媒体", "资讯", "用户", "影展","帖子"};
    //Fragment集合
    private List<Fragment> mFragments;
    private ViewPagerAdapter adapter;
    private ImageView clearEtIv;

    private void initData() {
        et = findViewById(R.id.et);
        et.addTextChangedListener(new TextWatcher() {
            /**
             * 输入文字后调用这个方法
             */
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Shows the clear button only while the box holds text, so emptying it, including
                // through the clear button, hides the button again.
                if (TextUtils.isEmpty(charSequence))
                    clearEtIv.setVisibility(View.GONE);
                else
                    clearEtIv.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Dispatch by tab index: 0–4 are SearchSecondFragment, 6 is SearchUserFragment, 7
                // is SearchYingZhanFragment and 8 is SearchPostFragment, while tab 5 starts no
                // search. Every keystroke starts a fresh load, not only a submit.
                if (viewPager.getCurrentItem() < 5) {
                    ((SearchSecondFragment) mFragments.get(viewPager.getCurrentItem())).initSecond(true);
                } else if(viewPager.getCurrentItem() == 6){
                    ((SearchUserFragment) mFragments.get(viewPager.getCurrentItem())).getData(true);
                }else if(viewPager.getCurrentItem() == 7){
                    ((SearchYingZhanFragment) mFragments.get(viewPager.getCurrentItem())).getData(true);
                }else if(viewPager.getCurrentItem() == 8){
                    ((SearchPostFragment) mFragments.get(viewPager.getCurrentItem())).getData(true);
                }
            }
        });
        mFragments = new ArrayList<>();
        // Builds one fragment per title, so the list index equals the tab position. Tabs 0–4 share
        // SearchSecondFragment and differ only in the contentType argument: i=2 gets 104, i=3 gets
        // 103 and the rest get 101+i, so 0→101, 1→102 and 4→105.
        for (int i = 0; i < titles.length; i++) {
            Bundle args = new Bundle();
            if (i < 5) {
                SearchSecondFragment fragment = new SearchSecondFragment();
                if (i == 2)
                    args.putInt("contentType", 104);
                else if (i == 3)
                    args.putInt("contentType", 103);
                else
                    args.putInt("contentType", 101 + i);
                fragment.setArguments(args);
                mFragments.add(i, fragment);
            } else if (i == 5) {
                // Keeps index 5 filled so the later fragments stay at their tab positions, which
                // the casts by position depend on.
                mFragments.add(i, new Fragment());
            } else if (i == 6) {
                SearchUserFragment fragment = new SearchUserFragment();
                mFragments.add(i, fragment);
            } else if (i == 7) {
                SearchYingZhanFragment fragment = new SearchYingZhanFragment();
                mFragments.add(i, fragment);
            }else if (i == 8) {
                SearchPostFragment fragment = new SearchPostFragment();
                mFragments.add(i, fragment);
            }
        }
    }

    @Override
    public void initView() {
        toolbar_left_iv = (ImageView) findViewById(R.id.toolbar_left_iv);
        toolbar_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The watcher attached here reads clearEtIv and viewPager only when the text changes, and
        // both are assigned below.
        initData();

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        clearEtIv = findViewById(R.id.clearEtIv);
        clearEtIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides this icon and reloads the
                // current tab with an empty query.
                et.setText("");
            }
        });

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), titles, mFragments);
        viewPager.setAdapter(adapter);
        // A limit of 9 keeps every other page alive, so the instances cast in the listeners are
        // the ones the pager shows.
        viewPager.setOffscreenPageLimit(9);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);//可滚动
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same index-to-fragment dispatch as the text watcher, so switching tabs
                // reloads that tab with the current query. Position 5 loads nothing.
                if (position < 5) {
                    ((SearchSecondFragment) mFragments.get(viewPager.getCurrentItem())).initSecond(true);
                } else if (position == 6) {
                    ((SearchUserFragment) mFragments.get(viewPager.getCurrentItem())).getData(true);
                }else if(position == 7){
                    ((SearchYingZhanFragment) mFragments.get(viewPager.getCurrentItem())).getData(true);
                }else if(position == 8){
                    ((SearchPostFragment) mFragments.get(viewPager.getCurrentItem())).getData(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {

    }

    @Override
    public void initOnLoadMore(boolean isPullDown) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    public String getKey() {
        // Returns the live contents of the box, untrimmed, so an empty box gives an empty string.
        return et.getText().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager so that no playback outlives this screen.
        GSYVideoManager.releaseAllVideos();
    }
}
