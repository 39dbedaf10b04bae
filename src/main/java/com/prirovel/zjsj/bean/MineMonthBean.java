/*
 * Header row for a subscription list: it stores a creation time string, and its constructor sets
 * the recycler type to 1.
 */
package com.prirovel.zjsj.bean;

import com.prirovel.zjsj.base.BaseAdapterBean;

import java.io.Serializable;

/**
 * 我的订阅頭部
 */
public class MineMonthBean extends BaseAdapterBean implements Serializable{
    private String createTime;

    public MineMonthBean() {
        setRecy_type(1);
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
