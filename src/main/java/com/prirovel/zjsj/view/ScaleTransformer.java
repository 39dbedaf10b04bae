/*
 * Scales ViewPager pages by scroll position after shifting that position by the DensityUtil value
 * for 18, taken as a fraction of the page width.
 */
package com.prirovel.zjsj.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.prirovel.zjsj.utils.DensityUtil;

public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;
    private float width = 0;


    @Override
    public void transformPage(View page, float position) {
        width = page.getWidth();
        try {
            // Example: if the converted value is 36 and the page is 360 wide, position 0 gives
            // offset -0.1 and scaleY 0.9 + 0.4 * 0.1 = 0.94.
            float offset = position - DensityUtil.dip2pxf(page.getContext(), 18) / width;
            // These two branches leave scaleX at its previous value, and below -1 the scale drops
            // under MIN_SCALE, e.g. offset -1.5 gives 0.8.
            if (offset < -1) {
                page.setScaleY(MIN_SCALE + (0.5f - Math.abs(offset)) * (1 - MIN_SCALE));
            } else if (offset <= 0) {
                page.setScaleY(MIN_SCALE + (0.5f - Math.abs(offset)) * (1 - MIN_SCALE));
            } else {
                // From 0 to 0.5 scaleY rises toward 1, e.g. offset 0.2 gives 0.97; from 0.5 to
                // 1.01 the page is full size; past 1.01 both axes are 1.02.
                if (offset <= 1.01) {
                    if (offset >= 0.5) {
                        page.setScaleY(1);
                        page.setScaleX(1);
                    } else {
                        page.setScaleY(1 - (0.5f - Math.abs(offset)) * (1 - MIN_SCALE));
                        page.setScaleX(1 + 0.02f);
                    }
                } else {
                    page.setScaleY(1 + 0.02f);
                    page.setScaleX(1 + 0.02f);
                }

            }
        } catch (Exception e) {
        }
    }
}
