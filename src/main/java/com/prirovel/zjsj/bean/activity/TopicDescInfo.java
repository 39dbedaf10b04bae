/*
 * Describes one entry in an activity topic, mapped to and from JSON through Gson. It pairs author
 * and vote fields with the PicInfo pictures under picList. Getters and setters only read and
 * overwrite fields, and nothing is computed or checked. Counters such as followNo are typed Object
 * and keep the raw JSON shape. isVote is a primitive int, and the other numeric fields are boxed
 * Integers that stay null when absent.
 */
package com.prirovel.zjsj.bean.activity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unlike PicInfo, it does not implement Serializable, so writing a TopicDescInfo with
 * ObjectOutputStream throws NotSerializableException.
 */
public class TopicDescInfo {

    @SerializedName("id")
    private String id;
    @SerializedName("activityId")
    private String activityId;
    @SerializedName("workId")
    private String workId;
    @SerializedName("authorId")
    private String authorId;
    /**
     * Gson turns a JSON count such as 3 into a Double 3.0 here. Read it as ((Number)
     * value).intValue(), because casting to Integer throws ClassCastException.
     */
    @SerializedName("followNo")
    private Object followNo;
    @SerializedName("clickNo")
    private Object clickNo;
    @SerializedName("replyNo")
    private Object replyNo;
    @SerializedName("type")
    private Integer type;
    @SerializedName("winning")
    private Object winning;
    /**
     * Plain text, not a TimeInfo as in ActivityInfo; no parsing happens here.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("userId")
    private Object userId;
    /**
     * Boxed, so unboxing an absent value throws NullPointerException.
     */
    @SerializedName("workVoke")
    private Integer workVoke;
    /**
     * Primitive, so an absent or null key leaves 0 instead of null. A 0 caused by absence cannot
     * be told apart from a 0 the JSON actually sent.
     */
    @SerializedName("isVote")
    private int isVote;
    @SerializedName("productId")
    private Object productId;
    @SerializedName("state")
    private String state;
    /**
     * Integer here but a String in ActivityInfo under the same key, so values copied between the
     * two need conversion.
     */
    @SerializedName("isWebVote")
    private Integer isWebVote;
    @SerializedName("isEndVote")
    private Integer isEndVote;
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("headimg")
    private String headimg;
    @SerializedName("opusName")
    private String opusName;
    @SerializedName("opusCover")
    private Object opusCover;
    @SerializedName("workNum")
    private Integer workNum;
    @SerializedName("description")
    private String description;
    /**
     * Null when the key is absent and empty for []. Otherwise Gson builds a mutable list with one
     * PicInfo per array element, in array order.
     */
    @SerializedName("picList")
    private List<PicInfo> picList;
    @SerializedName("activityName")
    private String activityName;
    /**
     * Object-typed: a JSON true arrives as a Boolean and a number as a Double, so test the type
     * before use.
     */
    @SerializedName("isFollow")
    private Object isFollow;
    @SerializedName("shootPlace")
    private String shootPlace;
    @SerializedName("shootTime")
    private String shootTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public Object getFollowNo() {
        return followNo;
    }

    public void setFollowNo(Object followNo) {
        this.followNo = followNo;
    }

    public Object getClickNo() {
        return clickNo;
    }

    public void setClickNo(Object clickNo) {
        this.clickNo = clickNo;
    }

    public Object getReplyNo() {
        return replyNo;
    }

    public void setReplyNo(Object replyNo) {
        this.replyNo = replyNo;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Object getWinning() {
        return winning;
    }

    public void setWinning(Object winning) {
        this.winning = winning;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Integer getWorkVoke() {
        return workVoke;
    }

    public void setWorkVoke(Integer workVoke) {
        this.workVoke = workVoke;
    }

    /**
     * Never null, unlike getIsWebVote and getIsEndVote, which may return null.
     */
    public int getIsVote() {
        return isVote;
    }

    public void setIsVote(int isVote) {
        this.isVote = isVote;
    }

    public Object getProductId() {
        return productId;
    }

    public void setProductId(Object productId) {
        this.productId = productId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getIsWebVote() {
        return isWebVote;
    }

    public void setIsWebVote(Integer isWebVote) {
        this.isWebVote = isWebVote;
    }

    public Integer getIsEndVote() {
        return isEndVote;
    }

    public void setIsEndVote(Integer isEndVote) {
        this.isEndVote = isEndVote;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getOpusName() {
        return opusName;
    }

    public void setOpusName(String opusName) {
        this.opusName = opusName;
    }

    public Object getOpusCover() {
        return opusCover;
    }

    public void setOpusCover(Object opusCover) {
        this.opusCover = opusCover;
    }

    public Integer getWorkNum() {
        return workNum;
    }

    public void setWorkNum(Integer workNum) {
        this.workNum = workNum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object. Check it for null
     * before iterating.
     */
    public List<PicInfo> getPicList() {
        return picList;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through here.
     */
    public void setPicList(List<PicInfo> picList) {
        this.picList = picList;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public Object getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(Object isFollow) {
        this.isFollow = isFollow;
    }

    public String getShootPlace() {
        return shootPlace;
    }

    public void setShootPlace(String shootPlace) {
        this.shootPlace = shootPlace;
    }

    public String getShootTime() {
        return shootTime;
    }

    public void setShootTime(String shootTime) {
        this.shootTime = shootTime;
    }


}
