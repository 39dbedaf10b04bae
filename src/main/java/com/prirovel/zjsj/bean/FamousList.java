package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * One celebrity of the celebrity list with their photo shows in data. isVip 1 opens their space by
 * id; any other value opens the limited space by celebrityId.
 */
public class FamousList {

    private String id;
    private String celebrityId;
    private String username;
    private String headimg;
    private String comment;
    private int isVip;
    private List<FamousChild> data;

    public String getId() {
        return id;
    }

    public String getCelebrityId() {
        return celebrityId;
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

    public int getIsVip() {
        return isVip;
    }

    public List<FamousChild> getData() {
        return data;
    }
}
