package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * One photographer of the expert list with the pictures of their latest posts in data; isFollow is
 * "1" when the viewer follows them.
 */
public class ExpertList {

    private String id;
    private String username;
    private String headimg;
    private String isFollow;
    private List<SpaceChildChild> data;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public List<SpaceChildChild> getData() {
        return data;
    }
}
