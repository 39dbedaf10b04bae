/*
 * Flat list-item copy of SpecialBean's LinkListBean fields, including three url slots and the
 * heigth spelling, held as public fields with no accessors.
 */
package com.prirovel.zjsj.bean.special;

import com.prirovel.zjsj.base.BaseAdapterBean;

public class SpecialLayoutModleBean1 extends BaseAdapterBean {
    public String id;
    public String title;
    public String tag;
    public String url;
    public String url2;
    public String url3;
    public String description;
    public String publishTime;
    public int width;
    public int heigth;
    public int contentType;
    public int layoutMode;
    public String detailUrl;
    public String linkH5;


}
