/*
 * Holds a project's values, all text except views and countPic; every field but countPic has only
 * a getter, so the rest keep what the parse gave. As a Serializable extra the object is copied, so
 * a change to countPic on one screen's copy does not reach another screen's copy.
 */
package com.prirovel.zjsj.bean;

import java.io.Serializable;

/**
 * One picture-live project (topic). Passed between screens as an extra; countPic is updated by the
 * app once the pictures are counted.
 */
public class ZhuanTiBean implements Serializable {

    private String id;
    private String title;
    private String description;
    private String url;
    private String typeName;
    private String projectType;
    private String startTime;
    private String endTime;
    private int views;
    /**
     * Zero until setCountPic is called.
     */
    private int countPic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getViews() {
        return views;
    }

    public int getCountPic() {
        return countPic;
    }

    public void setCountPic(int countPic) {
        this.countPic = countPic;
    }
}
