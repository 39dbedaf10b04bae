/*
 * Holds one activity record mapped to and from JSON through Gson. Each @SerializedName fixes the
 * JSON key, so renaming a Java field keeps parsing intact, while editing an annotation string
 * changes which key is read. There is no logic: getters and setters read and overwrite single
 * fields, and toString renders all of them. Several moments appear twice, once as a TimeInfo
 * object and once as a separate String, and nothing here keeps the two in step. Boxed Integer
 * fields stay null when their key is absent.
 */
package com.prirovel.zjsj.bean.activity;

import com.google.gson.annotations.SerializedName;

public class ActivityInfo {

    @SerializedName("activityUrl")
    private String activityUrl;
    /**
     * Parsed by whatever adapter Gson uses for TimeInfo. The matching createTimeString is a
     * separate key and is not derived from this object.
     */
    @SerializedName("createTime")
    private TimeInfo createTime;
    @SerializedName("createTimeString")
    private String createTimeString;
    /**
     * No check ties endTime to openTime or publishTime, so a record may hold an end that is
     * earlier than its start.
     */
    @SerializedName("endTime")
    private TimeInfo endTime;
    @SerializedName("endTimeString")
    private String endTimeString;
    /**
     * Unlike the other moments, this one has only a String form and no TimeInfo twin.
     */
    @SerializedName("endVoteTime")
    private String endVoteTime;
    /**
     * Boxed, so an absent or null key leaves it null, and unboxing it in arithmetic then throws
     * NullPointerException. A fractional JSON value such as 2.5 makes Gson reject the whole parse.
     */
    @SerializedName("followNo")
    private Integer followNo;
    @SerializedName("homePicUrl")
    private String homePicUrl;
    @SerializedName("id")
    private String id;
    /**
     * The is-prefixed flags are Strings: Gson stores a JSON number 1 as the text "1", so compare
     * them as text with equals, not with ==.
     */
    @SerializedName("isCanPublicity")
    private String isCanPublicity;
    @SerializedName("isEndVote")
    private String isEndVote;
    @SerializedName("isHomeDisplay")
    private String isHomeDisplay;
    @SerializedName("isWebVote")
    private String isWebVote;
    /**
     * Typed Object, so Gson keeps the raw JSON shape. A number arrives as a Double (12 becomes
     * 12.0), an object arrives as a map, and null stays null, so test the runtime type before
     * casting.
     */
    @SerializedName("offlineTime")
    private Object offlineTime;
    @SerializedName("offlineTimeString")
    private String offlineTimeString;
    @SerializedName("openTime")
    private TimeInfo openTime;
    @SerializedName("openTimeString")
    private String openTimeString;
    /**
     * Also a String, so a numeric code in the JSON arrives as its decimal text.
     */
    @SerializedName("opusType")
    private String opusType;
    @SerializedName("publicityCreate")
    private String publicityCreate;
    @SerializedName("publicityCreateTime")
    private String publicityCreateTime;
    @SerializedName("publicityPublishTime")
    private String publicityPublishTime;
    /**
     * Kept as text, unlike the boxed Integer status below. The two come from independent keys.
     */
    @SerializedName("publicityStatus")
    private String publicityStatus;
    @SerializedName("publishTime")
    private TimeInfo publishTime;
    @SerializedName("publishTimeString")
    private String publishTimeString;
    /**
     * Boxed Integer, while ActiveDescResult uses a primitive status, so copying this value there
     * must handle null first.
     */
    @SerializedName("status")
    private Integer status;
    /**
     * The key is spelled exactly as here. Changing the spelling in the annotation would stop Gson
     * from reading the existing key.
     */
    @SerializedName("timeFomart")
    private String timeFomart;
    @SerializedName("title")
    private String title;
    @SerializedName("workNo")
    private Integer workNo;

    public String getActivityUrl() {
        return activityUrl;
    }

    /**
     * Setters accept null for every reference and boxed field, and nothing here checks format or
     * range.
     */
    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    /**
     * Returns the stored TimeInfo reference itself, so changing the returned object also changes
     * this record.
     */
    public TimeInfo getCreateTime() {
        return createTime;
    }

    public void setCreateTime(TimeInfo createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public TimeInfo getEndTime() {
        return endTime;
    }

    public void setEndTime(TimeInfo endTime) {
        this.endTime = endTime;
    }

    public String getEndTimeString() {
        return endTimeString;
    }

    public void setEndTimeString(String endTimeString) {
        this.endTimeString = endTimeString;
    }

    public String getEndVoteTime() {
        return endVoteTime;
    }

    public void setEndVoteTime(String endVoteTime) {
        this.endVoteTime = endVoteTime;
    }

    public Integer getFollowNo() {
        return followNo;
    }

    public void setFollowNo(Integer followNo) {
        this.followNo = followNo;
    }

    public String getHomePicUrl() {
        return homePicUrl;
    }

    public void setHomePicUrl(String homePicUrl) {
        this.homePicUrl = homePicUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsCanPublicity() {
        return isCanPublicity;
    }

    public void setIsCanPublicity(String isCanPublicity) {
        this.isCanPublicity = isCanPublicity;
    }

    public String getIsEndVote() {
        return isEndVote;
    }

    public void setIsEndVote(String isEndVote) {
        this.isEndVote = isEndVote;
    }

    public String getIsHomeDisplay() {
        return isHomeDisplay;
    }

    public void setIsHomeDisplay(String isHomeDisplay) {
        this.isHomeDisplay = isHomeDisplay;
    }

    public String getIsWebVote() {
        return isWebVote;
    }

    public void setIsWebVote(String isWebVote) {
        this.isWebVote = isWebVote;
    }

    public Object getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(Object offlineTime) {
        this.offlineTime = offlineTime;
    }

    public String getOfflineTimeString() {
        return offlineTimeString;
    }

    public void setOfflineTimeString(String offlineTimeString) {
        this.offlineTimeString = offlineTimeString;
    }

    public TimeInfo getOpenTime() {
        return openTime;
    }

    public void setOpenTime(TimeInfo openTime) {
        this.openTime = openTime;
    }

    public String getOpenTimeString() {
        return openTimeString;
    }

    public void setOpenTimeString(String openTimeString) {
        this.openTimeString = openTimeString;
    }

    public String getOpusType() {
        return opusType;
    }

    public void setOpusType(String opusType) {
        this.opusType = opusType;
    }

    public String getPublicityCreate() {
        return publicityCreate;
    }

    public void setPublicityCreate(String publicityCreate) {
        this.publicityCreate = publicityCreate;
    }

    public String getPublicityCreateTime() {
        return publicityCreateTime;
    }

    public void setPublicityCreateTime(String publicityCreateTime) {
        this.publicityCreateTime = publicityCreateTime;
    }

    public String getPublicityPublishTime() {
        return publicityPublishTime;
    }

    public void setPublicityPublishTime(String publicityPublishTime) {
        this.publicityPublishTime = publicityPublishTime;
    }

    public String getPublicityStatus() {
        return publicityStatus;
    }

    public void setPublicityStatus(String publicityStatus) {
        this.publicityStatus = publicityStatus;
    }

    public TimeInfo getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(TimeInfo publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTimeString() {
        return publishTimeString;
    }

    public void setPublishTimeString(String publishTimeString) {
        this.publishTimeString = publishTimeString;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTimeFomart() {
        return timeFomart;
    }

    public void setTimeFomart(String timeFomart) {
        this.timeFomart = timeFomart;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getWorkNo() {
        return workNo;
    }

    public void setWorkNo(Integer workNo) {
        this.workNo = workNo;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and TimeInfo fields use their own toString. A
        // null string therefore prints as 'null' in quotes, while a null time prints as bare null.
        return "ActivityInfo{" +
                "activityUrl='" + activityUrl + '\'' +
                ", createTime=" + createTime +
                ", createTimeString='" + createTimeString + '\'' +
                ", endTime=" + endTime +
                ", endTimeString='" + endTimeString + '\'' +
                ", endVoteTime='" + endVoteTime + '\'' +
                ", followNo=" + followNo +
                ", homePicUrl='" + homePicUrl + '\'' +
                ", id='" + id + '\'' +
                ", isCanPublicity='" + isCanPublicity + '\'' +
                ", isEndVote='" + isEndVote + '\'' +
                ", isHomeDisplay='" + isHomeDisplay + '\'' +
                ", isWebVote='" + isWebVote + '\'' +
                ", offlineTime=" + offlineTime +
                ", offlineTimeString='" + offlineTimeString + '\'' +
                ", openTime=" + openTime +
                ", openTimeString='" + openTimeString + '\'' +
                ", opusType='" + opusType + '\'' +
                ", publicityCreate='" + publicityCreate + '\'' +
                ", publicityCreateTime='" + publicityCreateTime + '\'' +
                ", publicityPublishTime='" + publicityPublishTime + '\'' +
                ", publicityStatus='" + publicityStatus + '\'' +
                ", publishTime=" + publishTime +
                ", publishTimeString='" + publishTimeString + '\'' +
                ", status=" + status +
                ", timeFomart='" + timeFomart + '\'' +
                ", title='" + title + '\'' +
                ", workNo=" + workNo +
                '}';
    }
}
