package com.prirovel.zjsj.bean;

/**
 * Real-name certification state of the user: status 200 means info holds the state.
 */
public class SmrzInfo {

    private int status;
    private String msg;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * rzstate is the certification state (2 means verified); msg is the server's text for it.
     */
    public static class InfoBean {

        private int rzstate;
        private String msg;

        public int getRzstate() {
            return rzstate;
        }

        public String getMsg() {
            return msg;
        }
    }
}
