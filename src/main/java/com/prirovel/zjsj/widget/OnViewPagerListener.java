/*
 * Callbacks for a pager: page release, setup finished, and page selection.
 */
package com.prirovel.zjsj.widget;

public interface OnViewPagerListener {
    
    //释放 页面
    void onPageRelease(boolean isNext ,int position);
    //初始化信息成功
    void onInitComplete();
    //页面滚动加载
    void onPageSelected(int position, boolean isBottom);
}
