package com.prirovel.zjsj.bean.picZb;

/**
 * Reply of an invitation code check: code "200" means the code was accepted, message is the
 * server's text otherwise.
 */
public class InviteCodeResult {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
