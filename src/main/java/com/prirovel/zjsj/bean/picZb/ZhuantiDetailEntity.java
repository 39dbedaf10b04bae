package com.prirovel.zjsj.bean.picZb;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirovel.zjsj.bean.ZhuantiDetailBean;

/**
 * One row of a picture-live project's picture grid: item type 1 is a time header that spans the
 * row, item type 2 a picture. The adapter builds these from the pictures, grouped by hour.
 */
public class ZhuantiDetailEntity implements MultiItemEntity {

    private int itemType;
    /**
     * Columns the row takes in the grid.
     */
    private int spanSize;
    /**
     * The picture; a header row may carry the first picture of its hour, or null.
     */
    private ZhuantiDetailBean info;
    /**
     * Hour range a header row shows; empty for pictures.
     */
    private String timeString;
    /**
     * Marks the first header of the list.
     */
    private boolean first;

    public ZhuantiDetailEntity(int itemType, int spanSize, ZhuantiDetailBean info, String timeString, boolean first) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.info = info;
        this.timeString = timeString;
        this.first = first;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public ZhuantiDetailBean getInfo() {
        return info;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
