/*
 * Holds one post as read from a list reply, with each field read through its getter. Only the
 * counts and the isFavor, isCollection and isFollow flags have setters, so those are the parts a
 * screen can change in place after the viewer acts on the post; the rest stays as received.
 */
package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * One post of the legacy community lists. isFavor, isCollection and isFollow are "1" when the
 * viewer praised, collected or follows its author; imgOrVideo 2 marks a video post, and data holds
 * its pictures (tnUrl thumbnail, topicUrl full size or video). tags is a comma-separated list and
 * createTime is "yyyy-MM-dd HH:mm:ss".
 */
public class CommunityFollow {

    private String id;
    private String userId;
    private String authorId;
    private String topicId;
    private String title;
    private String topicComments;
    private String username;
    private String headimg;
    private String comment;
    private String createTime;
    private int favorCount;
    private int collectionCount;
    /**
     * Integer rather than int, unlike the other two counts, so it can be null; getReplyCount may
     * then return null, and unboxing that into an int throws NullPointerException.
     */
    private Integer replyCount;
    /**
     * These flags are strings, not booleans, so a toggle must store the same "1" form the server
     * sends for the set state.
     */
    private String isFavor;
    private String isCollection;
    private String isFollow;
    private int imgOrVideo;
    private String tags;
    private List<SpaceChildChild> data;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicComments() {
        return topicComments;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFavorCount() {
        return favorCount;
    }

    /**
     * Takes the new total, not a change; the caller works out the count after a praise or
     * un-praise.
     */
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

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public int getImgOrVideo() {
        return imgOrVideo;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it alter this post.
     */
    public List<SpaceChildChild> getData() {
        return data;
    }
}
