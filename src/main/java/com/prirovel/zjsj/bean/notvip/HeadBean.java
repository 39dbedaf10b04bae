package com.prirovel.zjsj.bean.notvip;

import com.prirovel.zjsj.base.BaseAdapterBean;

/**
 * Header item. Its fields repeat NotVipBean.MjBean and add backgroundUrl.
 */
public class HeadBean extends BaseAdapterBean {

    public String name;
    /**
     * 真人ID live
     */
    public String celebrityId;
    /**
     * 背景图 大图 live
     */
    public String backgroundUrl;
    /**
     * 头像  live
     */
    public String headimg;
    /**
     * 简介  live
     */
    public String comment;
}
