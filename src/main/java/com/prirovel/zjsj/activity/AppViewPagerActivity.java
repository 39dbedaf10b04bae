/*
 * Shows a four-page swipeable introduction with a row of indicator dots and an enter button that
 * appears only on the last page. initView inflates the same page layout four times, sets each
 * copy's picture and caption image, and stores the copies in rlList. Both the adapter and the dot
 * row are sized from rlList. The page-change listener moves the solid dot and toggles the enter
 * button. Tapping the button opens MainActivity and finishes this screen, so pressing back does
 * not return here.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页面
 */

public class AppViewPagerActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;

    private SplashAdapter adapter;

    /**
     * The four page views, created once and reused by SplashAdapter; index i is both page i and
     * dot i.
     */
    private ArrayList<RelativeLayout> rlList = new ArrayList<>();
    private RelativeLayout relativeLayout1,relativeLayout2,relativeLayout3,relativeLayout4;
    private ImageView imageView1, imageView2, imageView3, imageView4, intoIv;
    private ImageView fontImage1, fontImage2, fontImage3, fontImage4;
    private LayoutInflater inflater;
    private LinearLayout mDots;//小圆点的容器
    private List<ImageView> mImageViews;
    /**
     * Index of the dot the listener last made solid; -1 until the first page change.
     */
    private int mlastPostion = -1;//上一个点

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mDots = (LinearLayout) findViewById(R.id.dots);

        mImageViews = new ArrayList<>();

        inflater = LayoutInflater.from(this);
        // Inflating with a null parent leaves each copy unattached until the adapter adds it to
        // the pager.
        relativeLayout1 = (RelativeLayout) inflater.inflate(R.layout.splashll, null);
        relativeLayout2 = (RelativeLayout) inflater.inflate(R.layout.splashll, null);
        relativeLayout3 = (RelativeLayout) inflater.inflate(R.layout.splashll, null);
        relativeLayout4 = (RelativeLayout) inflater.inflate(R.layout.splashll, null);
        imageView1 = (ImageView) relativeLayout1.findViewById(R.id.viewpagerIv);
        imageView2 = (ImageView) relativeLayout2.findViewById(R.id.viewpagerIv);
        imageView3 = (ImageView) relativeLayout3.findViewById(R.id.viewpagerIv);
        imageView4 = (ImageView) relativeLayout4.findViewById(R.id.viewpagerIv);
        fontImage1 = (ImageView) relativeLayout1.findViewById(R.id.font_img);
        fontImage2 = (ImageView) relativeLayout2.findViewById(R.id.font_img);
        fontImage3= (ImageView) relativeLayout3.findViewById(R.id.font_img);
        fontImage4 = (ImageView) relativeLayout4.findViewById(R.id.font_img);
        imageView1.setBackgroundResource(R.mipmap.viewpager_1);
        imageView2.setBackgroundResource(R.mipmap.viewpager_2);
        imageView3.setBackgroundResource(R.mipmap.viewpager_3);
        imageView4.setBackgroundResource(R.mipmap.viewpager_4);
        fontImage1.setBackgroundResource(R.mipmap.splash_font_1);
        fontImage2.setBackgroundResource(R.mipmap.splash_font_2);
        fontImage3.setBackgroundResource(R.mipmap.splash_font_3);
        fontImage4.setBackgroundResource(R.mipmap.splash_font_4);
        rlList.add(relativeLayout1);
        rlList.add(relativeLayout2);
        rlList.add(relativeLayout3);
        rlList.add(relativeLayout4);
        intoIv = (ImageView) findViewById(R.id.intoAppIv);

        intoIv.setOnClickListener(this);
        //初始化小圆点
        mImageViews.clear();
        // Adds one dot per page, so adding a page to rlList also adds its dot.
        for (int i = 0; i < rlList.size(); i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Uses 6dp on each side, converted to pixels, which leaves 12dp between neighbouring
            // dots.
            params.setMargins(DensityUtil.dip2px(this, 6), 0, DensityUtil.dip2px(this, 6),0);
            iv.setLayoutParams(params);
            iv.setBackgroundResource(R.mipmap.direct_stroke);
            mDots.addView(iv);
            mImageViews.add(iv);
        }
        // Dot 0 starts solid so the indicator matches the first page before any swipe.
        mImageViews.get(0).setBackgroundResource(R.mipmap.direct_solid);
        adapter = new SplashAdapter();
        // With a limit of 3 pages on each side, every page is within reach of every other among
        // four, so all of them stay attached while swiping.
        viewPager.setOffscreenPageLimit(3);//预加载多个
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // The enter button shows only on the last index, which is 3 with four pages.
                if (position == rlList.size() - 1) {
                    intoIv.setVisibility(View.VISIBLE);
                } else {
                    intoIv.setVisibility(View.GONE);
                }
                // Example: swiping from page 0 to 1 finds -1, clears dot 0 and fills dot 1; then
                // swiping from 1 to 2 clears dot 1 and fills dot 2.
                if (mlastPostion!=-1){//上一个点设空白背景
                    mImageViews.get(mlastPostion).setBackgroundResource(R.mipmap.direct_stroke);
                }else if (mlastPostion==-1){
                    mImageViews.get(0).setBackgroundResource(R.mipmap.direct_stroke);
                }
                //设置当前点选中
                mImageViews.get(position).setBackgroundResource(R.mipmap.direct_solid);
                mlastPostion=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initOnRefresh(boolean refresh) {

    }

    @Override
    public void initOnLoadMore(boolean loadMore) {

    }

    @Override
    public void doAfterSetContentView(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.intoAppIv:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
       }
    }

    @Override
    protected void onDestroy() {
        imageView1=null;
        imageView2=null;
        imageView3=null;
        imageView4=null;
        super.onDestroy();
    }

    //适配器
    private class SplashAdapter extends PagerAdapter {

        /**
         * The page count comes from rlList, so it always matches the number of dots.
         */
        @Override
        public int getCount() {
            return rlList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the prebuilt view for this position. A view can have only one parent, so
            // destroyItem must remove it before it can be added again.
            container.addView(rlList.get(position));
            return rlList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(rlList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }
    }
}
