package com.prirovel.zjsj.base;

/**
 * Plain status reply of the submission and activity endpoints: status 200 means success, msg is the
 * text shown to the user otherwise.
 */
public class BaseBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
