/*
 * Read-only holder of one activity; being Serializable with String and Date fields, it can travel
 * whole as an extra. getCreateTime and getEndTime return the stored Date objects themselves, so
 * changing a returned Date changes this object.
 */
package com.prirovel.zjsj.bean.activity;

import java.io.Serializable;
import java.util.Date;

/**
 * Description of one activity (competition). createTime and endTime frame the submission period;
 * publicityStatus "1" means the winners are published in publicityContent.
 */
public class ActivityDesInfo implements Serializable {

    private String id;
    private String title;
    private String activityUrl;
    private Date createTime;
    private Date endTime;
    private String organizer;
    private String publicityContent;
    /**
     * Text, not a number: compare it with the string "1"; null if the reply omits it.
     */
    private String publicityStatus;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getPublicityContent() {
        return publicityContent;
    }

    public String getPublicityStatus() {
        return publicityStatus;
    }
}
