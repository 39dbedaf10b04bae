package com.prirovel.zjsj.bean.circle;

import java.util.List;

/**
 * One page of circles: records with the paging values current, pages and size.
 */
public class CirclesInfo {

    private List<CircleInfo> records;
    private int current;
    private int pages;
    private int size;

    public List<CircleInfo> getRecords() {
        return records;
    }

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    public int getSize() {
        return size;
    }
}
