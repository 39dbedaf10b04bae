/*
 * Three-level tree of public fields: resultList entries own topicList entries, which own linkList
 * entries. LinkListBean has the same fields as SpecialLayoutModleBean1, and TopicListBean has
 * those of SpecialLayoutModleBean2 plus its linkList. Flattening the tree into list items is
 * therefore a field-by-field copy.
 */
package com.prirovel.zjsj.bean.special;

import java.util.List;

public class SpecialBean {

    public String result;
    public List<ResultListBean> resultList;
    public String status;


    public static class ResultListBean {
        public String id;
        public String author;
        public String title;
        public String url;
        public String description;
        public String publishTime;
        public int contentType;

        public int width;
        public int height;

        public String detailUrl;
        /**
         * Null unless assigned, like linkList below, so check before walking the next level.
         */
        public List<TopicListBean> topicList;

        public static class TopicListBean {
            public String id;
            public String name;
            public int contentType;
            public int sort;
            public String detailUrl;

            public List<LinkListBean> linkList;

            public static class LinkListBean {
                public String id;
                public String title;
                public String tag;
                public String url;
                public String url2;
                public String url3;

                public String description;
                public String publishTime;
                public int width;
                /**
                 * Named heigth here and in SpecialLayoutModleBean1 but height on ResultListBean,
                 * so code copying sizes between levels must map the two names.
                 */
                public int heigth;
                public int contentType;
                public int layoutMode;
                public String detailUrl;
                public String linkH5;
            }
        }
    }
}
