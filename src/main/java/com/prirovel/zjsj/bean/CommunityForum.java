package com.prirovel.zjsj.bean;

/**
 * One forum (board) of the community; picUrl is relative to the media host.
 */
public class CommunityForum {

    private String forumId;
    private String forumName;
    private String picUrl;

    public String getForumId() {
        return forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
