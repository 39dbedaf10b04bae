/*
 * Serializable base that carries one int, recy_type, so an adapter can tell kinds of list item
 * apart.
 */
package com.prirovel.zjsj.base;

import java.io.Serializable;

/**
 * 公用bean 用于区分adapter中不同的itemType
 */

public class BaseAdapterBean implements Serializable {
    private int recy_type;

    public int getRecy_type() {
        return recy_type;
    }

    public void setRecy_type(int recy_type) {
        this.recy_type = recy_type;
    }
}
