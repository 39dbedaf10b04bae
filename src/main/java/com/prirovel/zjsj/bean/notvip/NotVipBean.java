/*
 * Parse target for a paged list reply. code, status and pageCount describe the reply; mj holds one
 * header profile with name, celebrityId, headimg and comment; result holds the entries. The nested
 * classes are static, so each can be created without a NotVipBean instance. ResultBean has the
 * same fields as BodyBean.
 */
package com.prirovel.zjsj.bean.notvip;

import com.prirovel.zjsj.base.BaseAdapterBean;

import java.util.List;

/**
 * 描述：非真人数据bean
 */
public class NotVipBean extends BaseAdapterBean {

    public int code;
    public String status;
    public int pageCount;

    public MjBean mj;
    /**
     * Null until assigned, so check it before iterating.
     */
    public List<ResultBean> result;


    public static class MjBean {
        public String name;
        public String celebrityId;
        public String headimg;
        public String comment;
    }

    public static class ResultBean {
        //回复数
        public int replyCount;
        //收藏数
        public int collectionCount;
        /**
         * 点赞数
         */
        public int favorCount;
        /**
         * 是否收藏
         */
        public String isCollection;
        /**
         * 是否点赞
         */
        public String isFavor;


        public String photoshowId;

        public String coverUrl;
        public String title;
        public String comments;
        public int workCount;
        public String createTime;

    }

}
