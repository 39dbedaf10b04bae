/*
 * Feeds a fixed list of views to a ViewPager as an endless carousel. With two or more views it
 * reports Integer.MAX_VALUE pages and maps each position onto the list modulo its size. Views are
 * never removed in destroyItem; instead instantiateItem detaches a view from any previous parent
 * before adding it.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class CarouselAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<View> imageViewList = new ArrayList<View>();


    public CarouselAdapter(Context context, ArrayList<View> imageViewList) {
        this.context = context;
        this.imageViewList = imageViewList;
    }

    @Override
    public int getCount() {

        // Zero or one view gives a plain count with no wrapping; this also keeps instantiateItem
        // from ever taking a modulo of zero.
        if (imageViewList.size() <= 1)
            return imageViewList.size();
        else
            return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Left empty: the shared views stay attached and are moved on demand in instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Position wraps onto the list; with 3 views, position 7 maps to view 1.
        int p = position % imageViewList.size();
        if (imageViewList.get(p).getParent() != null) {
            ((ViewGroup) imageViewList.get(p).getParent()).removeView(imageViewList.get(p));
        }
        container.addView(imageViewList.get(p));

        return imageViewList.get(p);
    }
}
