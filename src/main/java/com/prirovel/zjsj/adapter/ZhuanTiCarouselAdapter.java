/*
 * Pages a fixed list of ImageViews in a ViewPager and repeats them endlessly when there are two or
 * more. Page positions map onto the list by modulo, and the same ImageView instance is moved into
 * the container each time its page is created.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ZhuanTiCarouselAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<ImageView> imageViewList;

    public ZhuanTiCarouselAdapter(Context context, ArrayList<ImageView> imageViewList) {
        this.context = context;
        this.imageViewList = imageViewList;
    }

    @Override
    public int getCount() {
        //代表无限轮播
        return imageViewList.size() > 1 ? Integer.MAX_VALUE : imageViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is the ImageView itself, returned from instantiateItem.
        return o == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 images, position 7 maps to index 1.
        int i = position % imageViewList.size();
        // A view that already has a parent cannot be added again, so it is first detached from
        // wherever an earlier page placed it.
        if (imageViewList.get(i).getParent() != null) {
            ((ViewGroup) imageViewList.get(i).getParent()).removeView(imageViewList.get(i));
        }
        container.addView(imageViewList.get(i));
        return imageViewList.get(i);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
