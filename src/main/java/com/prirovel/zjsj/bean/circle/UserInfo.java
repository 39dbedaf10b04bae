/*
 * Holds one JSON record mapped by Gson through @SerializedName, using the same 21 keys as
 * FansInfo. Here eight fields are Integer and seven String, where FansInfo has three and four, so
 * more values arrive already converted instead of as raw Gson objects. Absent keys leave fields
 * null. Accessors store and return references unchanged, and toString lists every field for
 * logging.
 */
package com.prirovel.zjsj.bean.circle;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @SerializedName("userId")
    private String userId;
    /**
     * Unlike the Integer counts around it, this one stays Object, so a JSON 4 arrives as the
     * Double 4.0.
     */
    @SerializedName("favorCount")
    private Object favorCount;
    /**
     * A JSON 3 becomes Integer 3. A value of 3.5, or above 2147483647, makes Gson throw
     * JsonSyntaxException and abandon the whole record.
     */
    @SerializedName("topicCount")
    private Integer topicCount;
    @SerializedName("replyCount")
    private Object replyCount;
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
    /**
     * Typed String here but Object in FansInfo, so the same payload yields a String here and a raw
     * Gson value there.
     */
    @SerializedName("backgroundpUrl")
    private String backgroundpUrl;
    @SerializedName("isTop")
    private Object isTop;
    @SerializedName("topTime")
    private Object topTime;
    @SerializedName("collectionCount")
    private Object collectionCount;
    @SerializedName("sortNo")
    private Object sortNo;
    @SerializedName("id")
    private String id;
    @SerializedName("realname")
    private String realname;
    @SerializedName("headimg")
    private String headimg;
    @SerializedName("comment")
    private String comment;
    /**
     * A numeric level such as 5 becomes the String "5" here, but the Double 5.0 in FansInfo.
     */
    @SerializedName("level")
    private String level;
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

    /**
     * May return null. Nothing here checks totalCount against the other counts.
     */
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

    /**
     * Returns null when the key was absent; unboxing that result into an int throws
     * NullPointerException.
     */
    public Integer getIsFlow() {
        return isFlow;
    }

    public void setIsFlow(Integer isFlow) {
        this.isFlow = isFlow;
    }

    /**
     * Only userId, id, realname, headimg and level are wrapped in quotes. backgroundpUrl and
     * comment are Strings printed bare, so an empty comment shows as "comment=" with nothing after
     * it.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", favorCount=" + favorCount +
                ", topicCount=" + topicCount +
                ", replyCount=" + replyCount +
                ", totalCount=" + totalCount +
                ", photoshowCount=" + photoshowCount +
                ", workCount=" + workCount +
                ", followCount=" + followCount +
                ", fansCount=" + fansCount +
                ", circleCount=" + circleCount +
                ", backgroundpUrl=" + backgroundpUrl +
                ", isTop=" + isTop +
                ", topTime=" + topTime +
                ", collectionCount=" + collectionCount +
                ", sortNo=" + sortNo +
                ", id='" + id + '\'' +
                ", realname='" + realname + '\'' +
                ", headimg='" + headimg + '\'' +
                ", comment=" + comment +
                ", level='" + level + '\'' +
                ", isFlow=" + isFlow +
                '}';
    }
}
