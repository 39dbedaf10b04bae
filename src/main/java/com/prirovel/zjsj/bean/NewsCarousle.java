package com.prirovel.zjsj.bean;

/**
 * One item of a news section's carousel; url is the image, contentType picks the screen it opens.
 */
public class NewsCarousle {

    private String id;
    private String title;
    private String url;
    private String detailUrl;
    private int contentType;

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
}
