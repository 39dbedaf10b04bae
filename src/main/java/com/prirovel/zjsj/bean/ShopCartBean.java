package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * Reply of the cart list: status 200 means success and list holds the cart items.
 */
public class ShopCartBean {

    private int status;
    private List<ShopcartListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ShopcartListBean> getList() {
        return list;
    }
}
