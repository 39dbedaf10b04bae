/*
 * Plain Gson data holder for one user profile record. Each private field is bound to a JSON key by
 * its @SerializedName. The paired getters and setters only read and write that field, with no
 * checks or conversion. Nothing is computed or cached, so the order of setter calls never matters.
 */
package com.prirovel.zjsj.bean.mine;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    /**
     * Gson reads and writes the annotation string as the JSON key, not the Java field name.
     * Renaming a field is therefore harmless, but editing a string leaves that field null after
     * parsing.
     */
    @SerializedName("userId")
    private String userId;
    /**
     * Declared as Object rather than a number, so Gson keeps whatever JSON arrives. A number
     * becomes a Double (3 arrives as 3.0), a string stays a String, and null or absent stays null.
     * Callers must check the runtime type before using it.
     */
    @SerializedName("favorCount")
    private Object favorCount;
    @SerializedName("topicCount")
    private Integer topicCount;
    @SerializedName("replyCount")
    private Object replyCount;
    /**
     * Boxed Integer, so a key missing from the JSON leaves null rather than 0, and unboxing it in
     * arithmetic would throw NullPointerException.
     */
    @SerializedName("totalCount")
    private Integer totalCount;
    @SerializedName("photoshowCount")
    private Integer photoshowCount;
    @SerializedName("workCount")
    private Integer workCount;
    @SerializedName("followCount")
    private Integer followCount;
    @SerializedName("fansCount")
    private Integer fansCount;
    @SerializedName("circleCount")
    private Integer circleCount;
    @SerializedName("backgroundpUrl")
    private String backgroundpUrl;
    /**
     * isTop, topTime, collectionCount and sortNo are untyped Object too, with the same
     * runtime-type caveat as favorCount.
     */
    @SerializedName("isTop")
    private Object isTop;
    @SerializedName("topTime")
    private Object topTime;
    @SerializedName("collectionCount")
    private Object collectionCount;
    @SerializedName("sortNo")
    private Object sortNo;
    /**
     * Held separately from userId; both are independent strings and nothing in this class ties one
     * to the other.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("realname")
    private String realname;
    @SerializedName("headimg")
    private String headimg;
    @SerializedName("comment")
    private String comment;
    @SerializedName("level")
    private String level;
    /**
     * Boxed like the counts, so null means the key was absent, not 0.
     */
    @SerializedName("isFlow")
    private Integer isFlow;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the raw parsed value, which may be a Double, a String or null, as described on the
     * field.
     */
    public Object getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(Object favorCount) {
        this.favorCount = favorCount;
    }

    public Integer getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(Integer topicCount) {
        this.topicCount = topicCount;
    }

    public Object getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Object replyCount) {
        this.replyCount = replyCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getPhotoshowCount() {
        return photoshowCount;
    }

    public void setPhotoshowCount(Integer photoshowCount) {
        this.photoshowCount = photoshowCount;
    }

    public Integer getWorkCount() {
        return workCount;
    }

    public void setWorkCount(Integer workCount) {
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

    public Integer getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(Integer circleCount) {
        this.circleCount = circleCount;
    }

    public String getBackgroundpUrl() {
        return backgroundpUrl;
    }

    public void setBackgroundpUrl(String backgroundpUrl) {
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Integer getIsFlow() {
        return isFlow;
    }

    public void setIsFlow(Integer isFlow) {
        this.isFlow = isFlow;
    }
}
