package com.prirovel.zjsj.bean;

/**
 * One comment on an article, picture set or work. replyUserName is set when it answers another
 * user. Both head image keys occur (headImgUrl and headImageUrl); createTime is a server date whose
 * time field is epoch milliseconds.
 */
public class Comment {

    private String id;
    private String userId;
    private String contentId;
    private String workId;
    private String txt;
    private String userName;
    private String headImgUrl;
    private String headImageUrl;
    private String replyUserName;
    private CreateTime createTime;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getWorkId() {
        return workId;
    }

    public String getTxt() {
        return txt;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public CreateTime getCreateTime() {
        return createTime;
    }
}
