package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * Reply of the system message list: status 200 means success and list holds one page of notices.
 */
public class MsgSystem {

    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One notice; state is 0 while unread and 1 once read, createTime is "yyyy-MM-dd HH:mm:ss".
     */
    public static class ListBean {

        private String id;
        private String title;
        private String msgContent;
        private String createTime;
        private int state;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMsgContent() {
            return msgContent;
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
}
