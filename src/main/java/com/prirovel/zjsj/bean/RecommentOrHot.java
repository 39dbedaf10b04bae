package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * One item of the recommended or hot list. layoutModle (sic) picks the row layout; for a carousel
 * row the app gathers the carousel items into recommentOrHots.
 */
public class RecommentOrHot {

    private String id;
    private String title;
    private String url;
    private String detailUrl;
    private int contentType;
    private int layoutModle;
    private List<RecommentOrHot> recommentOrHots;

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

    public int getLayoutModle() {
        return layoutModle;
    }

    public void setLayoutModle(int layoutModle) {
        this.layoutModle = layoutModle;
    }

    public List<RecommentOrHot> getRecommentOrHots() {
        return recommentOrHots;
    }

    public void setRecommentOrHots(List<RecommentOrHot> recommentOrHots) {
        this.recommentOrHots = recommentOrHots;
    }
}
