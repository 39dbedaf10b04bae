package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * One post (work) of a community circle. isFavor is 1 when the viewer praised it and isFollow 1
 * when the viewer follows its author; the screens update the counts and flags in place. createTime
 * is "yyyy-MM-dd HH:mm:ss".
 */
public class CirclePro {

    private String topicId;
    private String authorId;
    private String title;
    private String description;
    private String createTime;
    private String realname;
    private String headimg;
    private int favorCount;
    private int replyCount;
    private int viewCount;
    private Integer isFavor;
    private Integer isFollow;
    private Integer isChecked;
    private List<TopicTnListDTO> topicTnList;

    public String getTopicId() {
        return topicId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRealname() {
        return realname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(int favorCount) {
        this.favorCount = favorCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public Integer getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(Integer isFavor) {
        this.isFavor = isFavor;
    }

    public Integer getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(Integer isFollow) {
        this.isFollow = isFollow;
    }

    public Integer getIsChecked() {
        return isChecked;
    }

    public List<TopicTnListDTO> getTopicTnList() {
        return topicTnList;
    }

    /**
     * One picture or video of the post: type 1 picture, 2 video; tnUrl is the thumbnail or cover,
     * topicUrl the full picture or the video.
     */
    public static class TopicTnListDTO {

        private int type;
        private String tnUrl;
        private String topicUrl;

        public int getType() {
            return type;
        }

        public String getTnUrl() {
            return tnUrl;
        }

        public String getTopicUrl() {
            return topicUrl;
        }
    }
}
