/*
 * Holds one TopicListBean's fields, without its linkList, as a single list item.
 */
package com.prirovel.zjsj.bean.special;

import com.prirovel.zjsj.base.BaseAdapterBean;

/***** 描述：小标题bean *****/
public class SpecialLayoutModleBean2 extends BaseAdapterBean {
    public String id;
    public String name; //小标题名字
    public int contentType; //小标题type
    public int sort;
    public String detailUrl;
}
