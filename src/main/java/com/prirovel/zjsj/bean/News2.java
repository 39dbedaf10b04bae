package com.prirovel.zjsj.bean;

/**
 * One collected news item of the user; creattime is the collect date as the server writes a date
 * (its time field is epoch milliseconds).
 */
public class News2 {

    private String title;
    private String url;
    private String url2;
    private String tag;
    private int contentType;
    private int layoutMode;
    private CreateTime creattime;
    private boolean collect;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl2() {
        return url2;
    }

    public String getTag() {
        return tag;
    }

    public int getContentType() {
        return contentType;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public CreateTime getCreattime() {
        return creattime;
    }

    public boolean isCollect() {
        return collect;
    }
}
