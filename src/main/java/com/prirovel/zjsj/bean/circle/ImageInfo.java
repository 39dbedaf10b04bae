/*
 * Holds one JSON record mapped by Gson with two String keys and three Object keys. Absent keys
 * stay null, and toString prints all five fields for logging.
 */
package com.prirovel.zjsj.bean.circle;

import com.google.gson.annotations.SerializedName;

public class ImageInfo {

    @SerializedName("tnUrl")
    private String tnUrl;
    @SerializedName("topicUrl")
    private String topicUrl;
    /**
     * Kept as a raw Object: a JSON string comes back as a String, a number as a Double.
     */
    @SerializedName("workUrl")
    private Object workUrl;
    @SerializedName("title")
    private Object title;
    /**
     * The key uses an upper-case P, while UserInfo and FansInfo map "backgroundpUrl". Gson matches
     * keys exactly, so each class picks up only its own spelling.
     */
    @SerializedName("backgroundPUrl")
    private Object backgroundPUrl;

    public String getTnUrl() {
        return tnUrl;
    }

    public void setTnUrl(String tnUrl) {
        this.tnUrl = tnUrl;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public Object getWorkUrl() {
        return workUrl;
    }

    public void setWorkUrl(Object workUrl) {
        this.workUrl = workUrl;
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public Object getBackgroundPUrl() {
        return backgroundPUrl;
    }

    public void setBackgroundPUrl(Object backgroundPUrl) {
        this.backgroundPUrl = backgroundPUrl;
    }

    /**
     * tnUrl and topicUrl are quoted; the three Object fields print bare, including null.
     */
    @Override
    public String toString() {
        return "ImageInfo{" +
                "tnUrl='" + tnUrl + '\'' +
                ", topicUrl='" + topicUrl + '\'' +
                ", workUrl=" + workUrl +
                ", title=" + title +
                ", backgroundPUrl=" + backgroundPUrl +
                '}';
    }
}
