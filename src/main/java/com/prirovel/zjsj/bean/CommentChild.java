package com.prirovel.zjsj.bean;

/**
 * One reply to a community post. userReply is the id of the replying user, parentName the user it
 * answers; createTime is "yyyy-MM-dd HH:mm:ss".
 */
public class CommentChild {

    private String replyId;
    private String username;
    private String headimg;
    private String replyContent;
    private String createTime;
    private String parentName;
    private String userReply;

    public String getReplyId() {
        return replyId;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getParentName() {
        return parentName;
    }

    public String getUserReply() {
        return userReply;
    }
}
