/*
 * Holds one JSON record mapped by Gson via @SerializedName: four String keys, three Object keys
 * kept as raw Gson values, and one Integer key. Absent keys stay null, and toString prints every
 * field for logging.
 */
package com.prirovel.zjsj.bean.circle;

import com.google.gson.annotations.SerializedName;

public class Favor {

    @SerializedName("favorId")
    private String favorId;
    @SerializedName("topicId")
    private String topicId;
    @SerializedName("userId")
    private String userId;
    /**
     * Typed String, so Gson stores the value as written; a JSON number such as 1500000000000 is
     * kept as the text "1500000000000", not parsed.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("headimg")
    private Object headimg;
    @SerializedName("username")
    private Object username;
    @SerializedName("level")
    private Object level;
    /**
     * Integer, so a missing key leaves null, and unboxing it throws NullPointerException. A
     * fractional value fails the parse.
     */
    @SerializedName("isFavor")
    private Integer isFavor;

    public String getFavorId() {
        return favorId;
    }

    public void setFavorId(String favorId) {
        this.favorId = favorId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the raw Gson value; a JSON string comes back as a String that still needs a cast.
     */
    public Object getHeadimg() {
        return headimg;
    }

    public void setHeadimg(Object headimg) {
        this.headimg = headimg;
    }

    public Object getUsername() {
        return username;
    }

    public void setUsername(Object username) {
        this.username = username;
    }

    public Object getLevel() {
        return level;
    }

    public void setLevel(Object level) {
        this.level = level;
    }

    public Integer getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(Integer isFavor) {
        this.isFavor = isFavor;
    }

    /**
     * Only the four String fields are wrapped in single quotes, so headimg, username and level
     * print bare, e.g. level=3.0 for a JSON 3.
     */
    @Override
    public String toString() {
        return "Favor{" +
                "favorId='" + favorId + '\'' +
                ", topicId='" + topicId + '\'' +
                ", userId='" + userId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", headimg=" + headimg +
                ", username=" + username +
                ", level=" + level +
                ", isFavor=" + isFavor +
                '}';
    }
}
