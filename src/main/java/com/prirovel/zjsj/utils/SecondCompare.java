/*
 * Sorts Carousle2 items in ascending order of getSort, boxed as Integer; any other element type
 * fails the cast with ClassCastException.
 */
package com.prirovel.zjsj.utils;

import com.prirovel.zjsj.bean.Carousle2;

import java.util.Comparator;

public class SecondCompare implements Comparator
{

    @Override
    public int compare(Object lhs, Object rhs) {
        Carousle2 p1 = (Carousle2)lhs;
        Carousle2 p2 = (Carousle2)rhs;
        Integer l1 = Integer.valueOf(p1.getSort());
        Integer l2 = Integer.valueOf(p2.getSort());
        return l1.compareTo(l2);//升序
    }
}
