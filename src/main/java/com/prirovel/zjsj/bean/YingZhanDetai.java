package com.prirovel.zjsj.bean;

/**
 * One picture of a photo show with its title and comments (the text shown with it).
 */
public class YingZhanDetai {

    private String title;
    private String comments;
    private String workUrl;

    public String getTitle() {
        return title;
    }

    public String getComments() {
        return comments;
    }

    public String getWorkUrl() {
        return workUrl;
    }
}
