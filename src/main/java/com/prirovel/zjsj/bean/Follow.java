package com.prirovel.zjsj.bean;

/**
 * One user in the user search results and in the list of followed users.
 */
public class Follow {

    private String id;
    private String username;
    private String headimg;
    private String comment;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getComment() {
        return comment;
    }
}
