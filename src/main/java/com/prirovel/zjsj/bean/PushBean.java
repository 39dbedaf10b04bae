package com.prirovel.zjsj.bean;

/**
 * Extras of a push notification: contentType picks the screen to open (1 news, 2 pictures, 6
 * special, 7 and 8), msgType "1" or "2" opens the messages instead; type goes to the detail screen
 * as an int extra.
 */
public class PushBean {

    private int contentType;
    private String id;
    private int type;
    private String isunite;
    private String msgType;

    public int getContentType() {
        return contentType;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getIsunite() {
        return isunite;
    }

    public String getMsgType() {
        return msgType;
    }
}
