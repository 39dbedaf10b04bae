package com.prirovel.zjsj.bean;

import java.io.Serializable;

/**
 * One photo show of a celebrity; handed to its pager page as an argument.
 */
public class FamousChild implements Serializable {

    private String photoshowId;
    private String title;
    private String coverUrl;

    public String getPhotoshowId() {
        return photoshowId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
