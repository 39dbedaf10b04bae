/*
 * Holds a count and an isPraise flag, both public and changeable after construction.
 */
package com.prirovel.zjsj.bean;

public class PraiseCount {

    public int count;
    public boolean isPraise;

    public PraiseCount(int count, boolean isPraise) {
        this.count = count;
        this.isPraise = isPraise;
    }
}
