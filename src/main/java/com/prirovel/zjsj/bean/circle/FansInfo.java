/*
 * Holds one JSON record mapped by Gson through @SerializedName keys. Its 21 keys are the same as
 * UserInfo's, but here only four fields are String and three Integer, and the rest are Object. As
 * a result, the same payload yields raw Gson values (Double, String, map, List) where UserInfo
 * gets converted Integer or String values. Absent keys leave fields null. Unlike Favor, ImageInfo
 * and UserInfo it defines no toString, so logging an instance prints only the class name and hash
 * code.
 */
package com.prirovel.zjsj.bean.circle;

import com.google.gson.annotations.SerializedName;

/**
 * Does not implement Serializable, so writing it with ObjectOutputStream throws
 * NotSerializableException.
 */
public class FansInfo {

    @SerializedName("userId")
    private String userId;
    /**
     * Object counts arrive as Double: a JSON 7 reads back as 7.0, and equals(7) is false because
     * Double never equals an Integer. Compare through Number.intValue() instead.
     */
    @SerializedName("favorCount")
    private Object favorCount;
    @SerializedName("topicCount")
    private Object topicCount;
    @SerializedName("replyCount")
    private Object replyCount;
    @SerializedName("totalCount")
    private Object totalCount;
    @SerializedName("photoshowCount")
    private Object photoshowCount;
    @SerializedName("workCount")
    private Object workCount;
    /**
     * followCount and fansCount are converted to Integer; they are null when absent, and a quoted
     * "7" still parses as 7.
     */
    @SerializedName("followCount")
    private Integer followCount;
    @SerializedName("fansCount")
    private Integer fansCount;
    @SerializedName("circleCount")
    private Object circleCount;
    /**
     * The key is spelled with a lower-case p, and Gson matches keys exactly. ImageInfo maps
     * "backgroundPUrl", so a payload carrying only that spelling leaves this field null.
     */
    @SerializedName("backgroundpUrl")
    private Object backgroundpUrl;
    @SerializedName("isTop")
    private Object isTop;
    @SerializedName("topTime")
    private Object topTime;
    @SerializedName("collectionCount")
    private Object collectionCount;
    @SerializedName("sortNo")
    private Object sortNo;
    /**
     * id and userId are separate keys, and nothing here keeps them equal or non-null.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("realname")
    private String realname;
    @SerializedName("headimg")
    private String headimg;
    @SerializedName("comment")
    private Object comment;
    @SerializedName("level")
    private Object level;
    /**
     * Integer, so a missing key gives null, and unboxing that null throws NullPointerException.
     */
    @SerializedName("isFlow")
    private Integer isFlow;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Object getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(Object favorCount) {
        this.favorCount = favorCount;
    }

    public Object getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(Object topicCount) {
        this.topicCount = topicCount;
    }

    public Object getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Object replyCount) {
        this.replyCount = replyCount;
    }

    public Object getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Object totalCount) {
        this.totalCount = totalCount;
    }

    public Object getPhotoshowCount() {
        return photoshowCount;
    }

    public void setPhotoshowCount(Object photoshowCount) {
        this.photoshowCount = photoshowCount;
    }

    public Object getWorkCount() {
        return workCount;
    }

    public void setWorkCount(Object workCount) {
        this.workCount = workCount;
    }

    public Integer getFollowCount() {
        return followCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public Integer getFansCount() {
        return fansCount;
    }

    public void setFansCount(Integer fansCount) {
        this.fansCount = fansCount;
    }

    public Object getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(Object circleCount) {
        this.circleCount = circleCount;
    }

    public Object getBackgroundpUrl() {
        return backgroundpUrl;
    }

    public void setBackgroundpUrl(Object backgroundpUrl) {
        this.backgroundpUrl = backgroundpUrl;
    }

    public Object getIsTop() {
        return isTop;
    }

    public void setIsTop(Object isTop) {
        this.isTop = isTop;
    }

    public Object getTopTime() {
        return topTime;
    }

    public void setTopTime(Object topTime) {
        this.topTime = topTime;
    }

    public Object getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(Object collectionCount) {
        this.collectionCount = collectionCount;
    }

    public Object getSortNo() {
        return sortNo;
    }

    public void setSortNo(Object sortNo) {
        this.sortNo = sortNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public Object getComment() {
        return comment;
    }

    public void setComment(Object comment) {
        this.comment = comment;
    }

    public Object getLevel() {
        return level;
    }

    public void setLevel(Object level) {
        this.level = level;
    }

    /**
     * Returns the boxed value as stored, including null when the key was absent.
     */
    public Integer getIsFlow() {
        return isFlow;
    }

    public void setIsFlow(Integer isFlow) {
        this.isFlow = isFlow;
    }
}
