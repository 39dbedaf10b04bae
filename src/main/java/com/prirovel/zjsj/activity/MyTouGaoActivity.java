/*
 * Shows the user's submissions on two swipeable pages, images first and videos second, with tabs
 * kept in step with the pager by TabLayoutMediator. The fragment list built in initView fixes the
 * page order, and the tab labels follow the same positions. The layout is inflated by hand so it
 * can fit system windows under a transparent status bar with dark icons.
 */
package com.prirovel.zjsj.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.fragment.MyPicTouGaoFragment;
import com.prirovel.zjsj.fragment.MyVideoTouGaoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @class describe 我的投稿
 */
public class MyTouGaoActivity extends FragmentActivity {

    private List<Fragment> fragments;

    private ViewPager2 viewPager2;
    private TabLayout tabLayout;
    private ViewStub viewstub;
    private ImageView loginIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before setContentView so fitsSystemWindows can be set on the root and keep
        // content clear of the transparent status bar.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_my_tougao, null);

        inflate.setFitsSystemWindows(true);


        setContentView(inflate);
        initView();
    }

    private void initView() {

        // Makes the status bar transparent with dark icons.
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(true)
                .init();

        ImageView toolbarLeftIv = (ImageView) findViewById(R.id.toolbar_left_iv);
        toolbarLeftIv.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 finish();
                                             }
                                         }
        );

        viewstub = (ViewStub) findViewById(R.id.viewstub);

        // The order of adds fixes the page order: position 0 holds images and position 1 holds
        // videos.
        fragments = new ArrayList<>(2);

        // 我的投稿(图文 视频)
        MyPicTouGaoFragment myPicTouGaoFragment = new MyPicTouGaoFragment();
        MyVideoTouGaoFragment myVideoTouGaoFragment = new MyVideoTouGaoFragment();
        fragments.add(myPicTouGaoFragment);
        fragments.add(myVideoTouGaoFragment);

        // 绑定viewPage2 和tablelayout
        viewPager2 = (ViewPager2) findViewById(R.id.viewPager2);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Keeps one page on each side of the visible one alive.
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instances from the list rather than creating new ones.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Position 0 is labelled images and every other position videos, matching the
                // fragment order above; attach() links the tabs to the pager.
                if (position == 0) {
                    tab.setText("图片");
                } else {
                    tab.setText("视频");
                }

            }
        }).attach();
    }
}
