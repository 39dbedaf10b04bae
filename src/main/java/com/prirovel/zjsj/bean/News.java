package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * One row of a news section list. layoutMode (from the server) picks the row layout, contentType
 * picks the screen it opens (4 = video). isNewLayoutType and newsCarousleList are set by the app: a
 * carousel row holds the section's carousel items.
 */
public class News {

    private String id;
    private String title;
    private String url;
    private String url2;
    private String url3;
    private String detailUrl;
    private int contentType;
    private int layoutMode;
    private int isNewLayoutType;
    private String tag;
    private String description;
    private String publishTime;
    private List<NewsCarousle> newsCarousleList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl2() {
        return url2;
    }

    public String getUrl3() {
        return url3;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public int getIsNewLayoutType() {
        return isNewLayoutType;
    }

    public void setIsNewLayoutType(int isNewLayoutType) {
        this.isNewLayoutType = isNewLayoutType;
    }

    public String getTag() {
        return tag;
    }

    public String getDescription() {
        return description;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public List<NewsCarousle> getNewsCarousleList() {
        return newsCarousleList;
    }

    public void setNewsCarousleList(List<NewsCarousle> newsCarousleList) {
        this.newsCarousleList = newsCarousleList;
    }
}
