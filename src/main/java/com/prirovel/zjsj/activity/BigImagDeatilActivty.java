/*
 * Full-screen image browser. The launching intent supplies a list of BigImagDeatilBean under
 * "readfileList" and a start index under "postion". A ViewPager shows each entry's image URL in a
 * zoomable PhotoView loaded with Glide. A text counter shows the one-based position over the total
 * and is updated on each page change, and tapping any image closes the screen.
 */
package com.prirovel.zjsj.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.BigImagDeatilBean;

import java.util.List;

/**
 * 大图浏览页面
 */

public class BigImagDeatilActivty extends BaseActivity {
    ViewPager bigimagDeatilViewPager;
    TextView bigimagDeatilTextView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_img_deatil;
    }

    @Override
    public void initOnRefresh(boolean refresh) {

    }

    @Override
    public void initOnLoadMore(boolean loadMore) {

    }

    @Override
    public void initView() {
        bigimagDeatilViewPager = (ViewPager)findViewById(R.id.bigimag_deatil_ViewPager);
        bigimagDeatilTextView = (TextView)findViewById(R.id.bigimag_deatil_TextView);
        initEventAndData();
    }

    protected void initEventAndData() {
        // readfileList must be present, because both the counter and the adapter read its size.
        List<BigImagDeatilBean> readfileList = (List<BigImagDeatilBean>) getIntent().getSerializableExtra("readfileList");
        // Defaults to the first image. For example, postion 2 with 5 images opens the third image
        // and shows "3/5".
        int postion = getIntent().getIntExtra("postion",0);

        bigimagDeatilViewPager.setAdapter(new BIgImagViewPagerAdapter(readfileList));
        bigimagDeatilViewPager.setCurrentItem(postion);
        bigimagDeatilTextView.setText((postion+1)+"/"+readfileList.size());

        bigimagDeatilViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bigimagDeatilTextView.setText((position+1)+"/"+readfileList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds a fresh PhotoView for each page instead of caching it, and lets destroyItem remove it
     * when ViewPager discards the page.
     */
    class BIgImagViewPagerAdapter extends PagerAdapter {
        List<BigImagDeatilBean> readfileList;

        public BIgImagViewPagerAdapter(List<BigImagDeatilBean> readfileList) {
            this.readfileList = readfileList;
        }

        @Override
        public int getCount() {
            return readfileList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(BigImagDeatilActivty.this);
            // enable() turns on the view's gesture zoom, which setMaxScale limits to four times.
            photoView.setMaxScale(4);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.enable();
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Glide loads the URL asynchronously, tied to this activity's lifecycle.
            Glide.with(BigImagDeatilActivty.this).load(readfileList.get(position).getImageUrl()).into(photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }
    }
}
