package com.prirovel.zjsj.bean;

/**
 * One message of the user's message list; type picks the row text and state is 0 while unread and 1
 * once read.
 */
public class MsgBean {

    private String id;
    private String title;
    private int type;
    private String userName;
    private String headimg;
    private String createTime;
    private int state;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
