/*
 * Hosts a search box above three tabbed result pages held in a ViewPager, and makes the visible
 * page reload whenever the box text changes or the user switches tabs. The child pages are built
 * in initData before initView hands them to the adapter, so that order must hold. Pages fetch the
 * query themselves through getKey, which reads the box text at the moment it is called.
 * autoRefresh lets the host pass a refresh request to whichever page is showing.
 */
package com.prirovel.zjsj.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索领域
 */
public class SearchFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private View view;
    /**
     * Tab titles, in page order. Index 1 is the video page, while indices 0 and 2 are the pages
     * that the listeners below cast to SearchSecondFragment.
     */
    private String[] titles = {"图片", "视频", "融媒体"};
    /**
     * One page per title, at the same index. The adapter and both listeners look pages up here by
     * the pager's current item.
     */
    private List<Fragment> mFragments;
    private String key;
    private ImageView toolbar_left_iv,clearEtIv;
    private EditText et;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_search, container, false);
        initData();
        initView();
        return view;
    }

    /**
     * Binds the search box and builds the pages. The text listener uses clearEtIv and viewPager,
     * which are only assigned later in initView, so it relies on no text change arriving before
     * initView has run.
     */
    private void initData() {

        et = view.findViewById(R.id.et);

        //监听搜索框输入内容
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the box holds text. TextUtils.isEmpty
                // treats both null and zero length as empty.
                if(TextUtils.isEmpty(s)){
                    clearEtIv.setVisibility(View.GONE);
                }else{
                    clearEtIv.setVisibility(View.VISIBLE);
                }
            }

            @Override

            public void afterTextChanged(Editable s) {
                // Every edit, down to each typed or deleted character, reloads the current page
                // with its refresh flag. Index 1 is reached through the video page's getData, and
                // the other pages through initSecond.
                if(viewPager.getCurrentItem()==1){//视频
                    ((SearchVideoFragment)mFragments.get(viewPager.getCurrentItem())).getData(true);
                }else{
                    ((SearchSecondFragment)mFragments.get(viewPager.getCurrentItem())).initSecond(true);
                }

            }
        });

        mFragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Bundle bundle = new Bundle();
            if (i == 0) {//图片：contentType 101
                SearchSecondFragment secondFragment = new SearchSecondFragment();
                bundle.putInt("contentType", 100 + (i + 1));
                secondFragment.setArguments(bundle);
                mFragments.add(i, secondFragment);
            } else if (i == 1) {//视频
                SearchVideoFragment channelFragment = new SearchVideoFragment();
                mFragments.add(i, channelFragment);
            } else if (i == 2) {//融媒体：contentType 105
                SearchSecondFragment secondFragment = new SearchSecondFragment();
                bundle.putInt("contentType", 100 + (i + 3));
                secondFragment.setArguments(bundle);
                mFragments.add(i, secondFragment);
            }
        }
    }

    private void initView() {
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        clearEtIv = view.findViewById(R.id.clearEtIv);
        clearEtIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires the text listener, so the clear button hides and
                // the current page reloads with an empty key.
                et.setText("");
            }
        });

        adapter = new ViewPagerAdapter(getChildFragmentManager(), titles, mFragments);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers every page on either side of any tab, so none of the three pages is
        // destroyed when the user swipes away from it.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                if(index==1){
                    ((SearchVideoFragment)mFragments.get(viewPager.getCurrentItem())).getData(true);
                }else {
                    ((SearchSecondFragment)mFragments.get(viewPager.getCurrentItem())).initSecond(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //获取搜索框内容
    public String getKey() {
        return et.getText().toString();
    }


    public void autoRefresh() {
        // Needs onCreateView to have run, since viewPager is only set there. The current page is
        // cast to BaseFragment to reach its autoRefresh.
        if(mFragments!=null&&mFragments.get(viewPager.getCurrentItem())!=null){
            ((BaseFragment)(mFragments.get(viewPager.getCurrentItem()))).autoRefresh();
        }
    }
}
