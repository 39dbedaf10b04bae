package com.prirovel.zjsj.bean;

/**
 * Description of one circle. code 1 means the viewer has joined it; the screen updates code and
 * userNum when the viewer joins or leaves.
 */
public class CirCleDesc {

    private String id;
    private String name;
    private String logo;
    private String cover;
    private String description;
    private String createTime;
    private int userNum;
    private int topicNum;
    private Integer code;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
