package com.prirovel.zjsj.bean.circle;

import java.util.List;

/**
 * One page of a circle list: records with the paging values current, pages, size and total. Parse
 * it with a type that names T.
 */
public class Pages<T> {

    private List<T> records;
    private int current;
    private int pages;
    private int size;
    private int total;

    public List<T> getRecords() {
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
