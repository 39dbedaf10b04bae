package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * Reply of the message list: status 200 means success, msgNum is the count of unread messages and
 * result holds one page of messages.
 */
public class BaseResListBean {

    private int status;
    private int msgNum;
    private List<MsgBean> result;

    public int getStatus() {
        return status;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public List<MsgBean> getResult() {
        return result;
    }
}
