package com.prirovel.zjsj.bean;

import com.prirovel.zjsj.base.BaseAdapterBean;

import java.util.List;

/**
 * One post in a user's space; the screens set its recycler type before showing it. isFavor and
 * isCollection are "1" when the viewer praised or collected it, imgOrVideo 2 marks a video post and
 * data holds its pictures.
 */
public class SpaceChild extends BaseAdapterBean {

    private String topicId;
    private String title;
    private String topicComments;
    private String createTime;
    private int favorCount;
    private int collectionCount;
    private Integer replyCount;
    private String isFavor;
    private String isCollection;
    private int imgOrVideo;
    private List<SpaceChildChild> data;

    public String getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicComments() {
        return topicComments;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(int favorCount) {
        this.favorCount = favorCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public String getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(String isFavor) {
        this.isFavor = isFavor;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public int getImgOrVideo() {
        return imgOrVideo;
    }

    public List<SpaceChildChild> getData() {
        return data;
    }
}
