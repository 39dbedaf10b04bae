package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * A user's space as the whole reply body: the owner's profile, whether the viewer follows them
 * ("1") and their posts in data.
 */
public class Space {

    private String id;
    private String username;
    private String headimg;
    private String comment;
    private String backgroundUrl;
    private String isFollow;
    private List<SpaceChild> data;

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

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public List<SpaceChild> getData() {
        return data;
    }
}
