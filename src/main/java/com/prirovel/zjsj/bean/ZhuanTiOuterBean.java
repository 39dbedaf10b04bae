package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * Reply of the picture-live project list; the projects sit in list.list.
 */
public class ZhuanTiOuterBean {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    /**
     * One page of projects.
     */
    public static class ListBean {

        private List<ZhuanTiBean> list;

        public List<ZhuanTiBean> getList() {
            return list;
        }
    }
}
