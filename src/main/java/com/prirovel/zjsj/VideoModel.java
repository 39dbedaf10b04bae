package com.prirovel.zjsj;

import java.io.Serializable;

/**
 * One video of the video lists, passed to the detail screen as an extra. sdUrl, ldUrl, hdUrl and
 * fhdUrl are the streams per quality and path the original; createtime and creattime are
 * "yyyy-MM-dd HH:mm:ss" (the lists use either key), videotime is the length in milliseconds.
 */
public class VideoModel implements Serializable {

    private String id;
    private String name;
    private String description;
    private String introduce;
    private String author;
    private String headimg;
    private String thumb;
    private String url;
    private String path;
    private String sdUrl;
    private String ldUrl;
    private String hdUrl;
    private String fhdUrl;
    private int praiseCount;
    private int commentCount;
    private int collectionCount;
    private int pvCount;
    private String createtime;
    private String creattime;
    private long videotime;
    /**
     * Review state of a submitted video ("1", "2" or "3").
     */
    private String state;
    private String flag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getAuthor() {
        return author;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSdUrl() {
        return sdUrl;
    }

    public String getLdUrl() {
        return ldUrl;
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public String getFhdUrl() {
        return fhdUrl;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getPvCount() {
        return pvCount;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getCreattime() {
        return creattime;
    }

    public long getVideotime() {
        return videotime;
    }

    public String getState() {
        return state;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
