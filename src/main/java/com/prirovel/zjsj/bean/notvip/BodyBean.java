/*
 * List-item bean that extends BaseAdapterBean and holds counts, two string flags, and the cover,
 * title and text of one entry. Its fields match NotVipBean.ResultBean name for name, so it can be
 * filled by copying a parsed result field by field. Fields are public and the getters only read
 * them back, so both access paths see the same value.
 */
package com.prirovel.zjsj.bean.notvip;

import com.prirovel.zjsj.base.BaseAdapterBean;

public class BodyBean extends BaseAdapterBean {
    //回复数 live
    public int replyCount;
    //收藏数
    public int collectionCount;
    /**
     * 点赞数
     */
    public int favorCount;
    /**
     * 是否收藏 live
     */
    public String isCollection;
    /**
     * 是否点赞 live
     */
    public String isFavor;

    /**
     * Counts are primitive int, so an unset count reads 0, unlike the boxed counts in UserInfo.
     */
    public int getReplyCount() {
        return replyCount;
    }


    public int getCollectionCount() {
        return collectionCount;
    }


    public int getFavorCount() {
        return favorCount;
    }


    /**
     * The collection and favor flags are strings, not booleans, so compare them as text.
     */
    public String getIsCollection() {
        return isCollection;
    }


    public String getIsFavor() {
        return isFavor;
    }


    public String getPhotoshowId() {
        return photoshowId;
    }

    public String photoshowId;

    public String getCoverUrl() {
        return coverUrl;
    }


    public String getTitle() {
        return title;
    }


    public String getComments() {
        return comments;
    }


    public int getWorkCount() {
        return workCount;
    }


    public String getCreateTime() {
        return createTime;
    }


    public String coverUrl;
    public String title;
    public String comments;
    public int workCount;
    public String createTime;


}
