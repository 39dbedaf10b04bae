package com.prirovel.zjsj.bean;

/**
 * The celebrity at the head of a limited space (the reply's "mj" object): name, id, head image and
 * introduction. Fields only, like NotVipBean.MjBean.
 */
public class MJ {

    private String name;
    private String celebrityId;
    private String headimg;
    private String comment;
}
