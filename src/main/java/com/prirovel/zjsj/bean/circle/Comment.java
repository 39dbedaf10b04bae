package com.prirovel.zjsj.bean.circle;

/**
 * One comment on a circle post. As a request body the app sets replyContent, topicId and userReply
 * (the commenting user's id); the server answers with realname, headimg and createTime ("yyyy-MM-dd
 * HH:mm:ss") filled in.
 */
public class Comment {

    private String topicId;
    private String userReply;
    private String replyContent;
    private String realname;
    private String headimg;
    private String createTime;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUserReply(String userReply) {
        this.userReply = userReply;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getRealname() {
        return realname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getCreateTime() {
        return createTime;
    }
}
