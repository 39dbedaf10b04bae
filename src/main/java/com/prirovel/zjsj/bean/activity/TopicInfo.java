/*
 * Holds one JSON record for Gson: each field's @SerializedName gives its exact key, so Gson fills
 * fields by key and writes them back under the same keys, and any key absent from the payload
 * leaves its field null. Fields typed Object keep whatever JSON shape arrives. Integer and String
 * fields are converted on read, and picList is built element by element as PicInfo. Accessors only
 * read or replace fields, with no checks or copies, and toString dumps every field for logging.
 */
package com.prirovel.zjsj.bean.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and streams written with the earlier shape then fail to read with
 * InvalidClassException. Writing an instance also needs every picList element and every non-null
 * Object field value to be serializable, or ObjectOutputStream throws NotSerializableException.
 */
public class TopicInfo implements Serializable {

    /**
     * Each key equals its field name, so the annotations keep the JSON keys fixed if a field is
     * renamed in Java or the Gson instance uses a non-identity naming policy. For a String field,
     * a numeric JSON value such as 1024 arrives as "1024".
     */
    @SerializedName("id")
    private String id;
    @SerializedName("activityId")
    private String activityId;
    @SerializedName("workId")
    private String workId;
    @SerializedName("authorId")
    private String authorId;
    /**
     * Typed Object, so Gson keeps the raw JSON shape: a number such as 12 becomes the Double 12.0,
     * a string stays a String, an object becomes a map and an array a List. Callers must check the
     * runtime type before casting.
     */
    @SerializedName("followNo")
    private Object followNo;
    @SerializedName("clickNo")
    private Object clickNo;
    @SerializedName("replyNo")
    private Object replyNo;
    /**
     * Integer rather than int, so a missing or null key leaves null, and unboxing it into an int
     * throws NullPointerException. A fractional value such as 2.5 makes Gson fail the whole parse,
     * while a quoted "3" is accepted as 3.
     */
    @SerializedName("type")
    private Integer type;
    @SerializedName("winning")
    private Object winning;
    /**
     * Kept as a raw Object, so no date or number conversion happens here. A large number such as
     * 1500000000000 becomes a Double and prints as 1.5E12 in toString.
     */
    @SerializedName("createTime")
    private Object createTime;
    @SerializedName("userId")
    private Object userId;
    /**
     * Follows the same Integer rules as type: null when absent, and the parse fails for fractions
     * or values beyond 2147483647.
     */
    @SerializedName("workVoke")
    private Integer workVoke;
    @SerializedName("isVote")
    private Object isVote;
    @SerializedName("productId")
    private Object productId;
    @SerializedName("state")
    private Object state;
    @SerializedName("isWebVote")
    private Object isWebVote;
    @SerializedName("isEndVote")
    private Object isEndVote;
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("headimg")
    private String headimg;
    @SerializedName("opusName")
    private String opusName;
    @SerializedName("opusCover")
    private String opusCover;
    @SerializedName("workNum")
    private Integer workNum;
    @SerializedName("description")
    private Object description;
    @SerializedName("activityName")
    private Object activityName;
    @SerializedName("isFollow")
    private Object isFollow;
    @SerializedName("shootPlace")
    private Object shootPlace;
    @SerializedName("shootTime")
    private Object shootTime;
    /**
     * Gson fills this from a JSON array as PicInfo elements. A missing key leaves null rather than
     * an empty list, so null-check before iterating.
     */
    @SerializedName("picList")
    private List<PicInfo> picList;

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

    /**
     * May return null, which throws NullPointerException if compared with == against an int
     * literal, because that unboxes it.
     */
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

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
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

    public Object getIsVote() {
        return isVote;
    }

    public void setIsVote(Object isVote) {
        this.isVote = isVote;
    }

    public Object getProductId() {
        return productId;
    }

    public void setProductId(Object productId) {
        this.productId = productId;
    }

    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public Object getIsWebVote() {
        return isWebVote;
    }

    public void setIsWebVote(Object isWebVote) {
        this.isWebVote = isWebVote;
    }

    public Object getIsEndVote() {
        return isEndVote;
    }

    public void setIsEndVote(Object isEndVote) {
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

    public String getOpusCover() {
        return opusCover;
    }

    public void setOpusCover(String opusCover) {
        this.opusCover = opusCover;
    }

    public Integer getWorkNum() {
        return workNum;
    }

    public void setWorkNum(Integer workNum) {
        this.workNum = workNum;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    /**
     * Returns the stored list itself, so anything a caller adds or removes changes this object
     * too.
     */
    public List<PicInfo> getPicList() {
        return picList;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show up here and in
     * toString.
     */
    public void setPicList(List<PicInfo> picList) {
        this.picList = picList;
    }

    public Object getActivityName() {
        return activityName;
    }

    public void setActivityName(Object activityName) {
        this.activityName = activityName;
    }

    public Object getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(Object isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Object getters such as this hand back the raw Gson value; cast numeric ones to Number, not
     * Integer, because numbers arrive as Double.
     */
    public Object getShootPlace() {
        return shootPlace;
    }

    public void setShootPlace(Object shootPlace) {
        this.shootPlace = shootPlace;
    }

    public Object getShootTime() {
        return shootTime;
    }

    public void setShootTime(Object shootTime) {
        this.shootTime = shootTime;
    }

    /**
     * Only String fields are wrapped in single quotes: a null id prints as id='null' while a null
     * followNo prints as followNo=null. picList is rendered by the list's own toString, which
     * calls each element's toString.
     */
    @Override
    public String toString() {
        return "TopicInfo{" +
                "id='" + id + '\'' +
                ", activityId='" + activityId + '\'' +
                ", workId='" + workId + '\'' +
                ", authorId='" + authorId + '\'' +
                ", followNo=" + followNo +
                ", clickNo=" + clickNo +
                ", replyNo=" + replyNo +
                ", type=" + type +
                ", winning=" + winning +
                ", createTime=" + createTime +
                ", userId=" + userId +
                ", workVoke=" + workVoke +
                ", isVote=" + isVote +
                ", productId=" + productId +
                ", state=" + state +
                ", isWebVote=" + isWebVote +
                ", isEndVote=" + isEndVote +
                ", fullname='" + fullname + '\'' +
                ", headimg='" + headimg + '\'' +
                ", opusName='" + opusName + '\'' +
                ", opusCover='" + opusCover + '\'' +
                ", workNum=" + workNum +
                ", description=" + description +
                ", picList=" + picList +
                ", activityName=" + activityName +
                ", isFollow=" + isFollow +
                ", shootPlace=" + shootPlace +
                ", shootTime=" + shootTime +
                '}';
    }
}
