package com.prirovel.zjsj.bean.activity;

import java.util.List;

/**
 * One winning entry of an activity: its prize, author, type and introduction, with the pictures in
 * activityPublicitySubs.
 */
public class WinTopicDesc {

    private String title;
    private String author;
    private String introduce;
    private String opusType;
    private String prizeName;
    private List<ActivityPublicitySubsDTO> activityPublicitySubs;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getOpusType() {
        return opusType;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public List<ActivityPublicitySubsDTO> getActivityPublicitySubs() {
        return activityPublicitySubs;
    }

    /**
     * One picture of a winning entry with its introduction.
     */
    public static class ActivityPublicitySubsDTO {

        private String introduce;
        private String url;

        public String getIntroduce() {
            return introduce;
        }

        public String getUrl() {
            return url;
        }
    }
}
