package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * One page of circle posts: records with the paging values current, pages, size and total.
 */
public class CircleProList {

    private List<CirclePro> records;
    private int current;
    private int pages;
    private int size;
    private int total;

    public List<CirclePro> getRecords() {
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

    public int getTotal() {
        return total;
    }
}
