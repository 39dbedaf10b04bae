package com.prirovel.zjsj.bean;

/**
 * One item of the creative list; width and heigth (sic) are the cover size in pixels, used to keep
 * its aspect ratio.
 */
public class Creative {

    private String id;
    private String title;
    private String url;
    private String detailUrl;
    private int contentType;
    private String tag;
    private int width;
    private int heigth;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTag() {
        return tag;
    }

    public int getWidth() {
        return width;
    }

    public int getHeigth() {
        return heigth;
    }
}
