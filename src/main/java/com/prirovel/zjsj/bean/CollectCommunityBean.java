package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * Reply of the user's collected community posts: code 200 means success and result holds the posts.
 * The fields are public and the screens update them in place.
 */
public class CollectCommunityBean {

    public int code;
    public List<ResultBean> result;

    /**
     * One collected post. isFavor, isCollection and isFollow are "1" or "0". type 0 takes the
     * pictures from photodata, any other type from topicContentPC; imgOrVideo 2 marks a video.
     */
    public static class ResultBean {

        public String id;
        public String topicId;
        public String title;
        public String topicComments;
        public String username;
        public String headimg;
        public String comment;
        public String createTime;
        public String tags;
        public int favorCount;
        public int collectionCount;
        public int replyCount;
        public String isFavor;
        public String isCollection;
        public String isFollow;
        public int type;
        public int imgOrVideo;
        public List<Photodata> photodata;
        public TopicContentPCBean topicContentPC;

        /**
         * One picture: tnUrl thumbnail, topicUrl full size or video.
         */
        public static class Photodata {

            public String tnUrl;
            public String topicUrl;
        }

        /**
         * Pictures of a post whose type is not 0.
         */
        public static class TopicContentPCBean {

            public List<PhotoAll> photoAll;

            /**
             * One picture URL.
             */
            public static class PhotoAll {

                public String photo;
            }
        }
    }
}
