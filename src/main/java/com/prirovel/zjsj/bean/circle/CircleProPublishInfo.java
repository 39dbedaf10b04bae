package com.prirovel.zjsj.bean.circle;

import java.util.List;

/**
 * Request body for publishing a post to a circle, sent as JSON: the circle, the post and its
 * uploaded pictures or video.
 */
public class CircleProPublishInfo {

    private String circleId;
    private Topic topic;
    private List<topicTn> topicTnList;

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public void setTopicTnList(List<topicTn> topicTnList) {
        this.topicTnList = topicTnList;
    }

    /**
     * The post itself. tags is comma-separated; exactly one of hasImage and hasVideo is set to 1,
     * the other stays out of the JSON.
     */
    public static class Topic {

        private String title;
        private String description;
        private String forumId;
        private String tags;
        private int type;
        private Integer hasImage;
        private Integer hasVideo;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setHasImage(int hasImage) {
            this.hasImage = hasImage;
        }

        public void setHasVideo(int hasVideo) {
            this.hasVideo = hasVideo;
        }
    }

    /**
     * One uploaded file of the post: type 1 picture, 2 video; tnUrl is the thumbnail, topicUrl the
     * file.
     */
    public static class topicTn {

        private int type;
        private String description;
        private String tnUrl;
        private String topicUrl;

        public void setType(int type) {
            this.type = type;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTnUrl(String tnUrl) {
            this.tnUrl = tnUrl;
        }

        public void setTopicUrl(String topicUrl) {
            this.topicUrl = topicUrl;
        }
    }
}
