package com.prirovel.zjsj.bean;

/**
 * One comment on a video; replyUserName is set when it answers another user, createTime is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class VideoComment {

    private String userName;
    private String headImg;
    private String txt;
    private String replyUserName;
    private String createTime;

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getTxt() {
        return txt;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
