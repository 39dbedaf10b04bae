/*
 * List item carrying only a sort number and no other content.
 */
package com.prirovel.zjsj.bean.special;

import com.prirovel.zjsj.base.BaseAdapterBean;

public class SpecialLayoutModleBean3 extends BaseAdapterBean {
    public int sort;
}
