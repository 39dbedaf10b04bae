package com.prirovel.zjsj.bean;

/**
 * One item of a discovery (picture group) list; contentType 103 is a video. isgroup or isunite "1"
 * marks an item of several pictures, and expandData carries the URL of the page some items open.
 */
public class Discovery {

    private String id;
    private String title;
    private String thumb;
    private String detailUrl;
    private int contentType;
    private String groupName;
    private int width;
    private int height;
    private String isgroup;
    private String isunite;
    private ExpandData expandData;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public String getIsunite() {
        return isunite;
    }

    public ExpandData getExpandData() {
        return expandData;
    }
}
