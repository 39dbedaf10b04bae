package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * Reply of a picture-live project's picture list; the pictures and the paging sit in list.
 */
public class ZhuanTiDetailOuterBean {

    private ListBeanX list;

    public ListBeanX getList() {
        return list;
    }

    /**
     * One page of pictures with its paging.
     */
    public static class ListBeanX {

        private List<ZhuantiDetailBean> list;
        private int pageNum;
        private int pageSize;
        private int pages;
        private int total;

        public List<ZhuantiDetailBean> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPages() {
            return pages;
        }

        public int getTotal() {
            return total;
        }
    }
}
