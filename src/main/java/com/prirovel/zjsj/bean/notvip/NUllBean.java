package com.prirovel.zjsj.bean.notvip;

import com.prirovel.zjsj.base.BaseAdapterBean;

/**
 * 描述：数据bean
 */
public class NUllBean extends BaseAdapterBean {
}
