/*
 * Builds an endless ViewPager carousel from a fixed list of views. For two or more views it
 * reports Integer.MAX_VALUE pages, and each position picks its view by taking the remainder
 * against the list size. Since destroyItem removes nothing and one view serves many positions,
 * instantiateItem detaches the view from any current parent before attaching it to the container.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class CarouselAdapter4 extends PagerAdapter {

    private Context context;
    private ArrayList<View> imageViewList = new ArrayList<View>();         //轮播图片


    public CarouselAdapter4(Context context, ArrayList<View> imageViewList) {
        this.context = context;
        this.imageViewList = imageViewList;
    }

    @Override
    public int getCount() {
        // With zero or one view the count is the real size, so nothing loops and the modulo in
        // instantiateItem is never taken with size 0.
        if (imageViewList.size() <= 1)
            return imageViewList.size();
        else
            return Integer.MAX_VALUE;                                        //返回int最大值，这样可以实现无限滑动
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Empty on purpose: pages keep their views, which are moved, not destroyed, when needed again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // The remainder picks the view; with 2 views, even positions show view 0 and odd positions
        // show view 1.
        int p = position % imageViewList.size();
        if (imageViewList.get(p).getParent() != null) {
            ((ViewGroup) imageViewList.get(p).getParent()).removeView(imageViewList.get(p)); //此处很关键，如果不先移除，可能会遇到imageView已经存在parent的问题
        }
        container.addView(imageViewList.get(p));                                                 //将imageview放入viewpager中

        return imageViewList.get(p);
    }
}
