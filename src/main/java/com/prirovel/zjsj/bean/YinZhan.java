package com.prirovel.zjsj.bean;

/**
 * One photo show (exhibition) of a celebrity; workCount is the number of pictures in it.
 */
public class YinZhan {

    private String photoshowId;
    private String title;
    private String coverUrl;
    private int workCount;

    public String getPhotoshowId() {
        return photoshowId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getWorkCount() {
        return workCount;
    }
}
