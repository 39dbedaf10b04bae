package com.prirovel.zjsj.bean;

/**
 * Reply of the certification endpoints: status is the text "200" on success, msg the server's
 * message.
 */
public class ResStateBean {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
