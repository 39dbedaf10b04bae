package com.prirovel.zjsj.bean.activity;

import java.util.List;

/**
 * One page of the activity list: status 200 means success, list holds the activities with the
 * paging values pageNo, pageSize, pages and total. Parse it with a type that names T.
 */
public class Pages<T> {

    private int status;
    private List<T> list;
    private int pageNo;
    private int pageSize;
    private int pages;
    private int total;

    public int getStatus() {
        return status;
    }

    public List<T> getList() {
        return list;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }
}
