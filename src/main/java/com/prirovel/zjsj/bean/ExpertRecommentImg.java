package com.prirovel.zjsj.bean;

/**
 * One picture of a recommended photographer's post: tnUrl the thumbnail, topicUrl the full
 * picture. Fields only, like ExpertRecomment.
 */
public class ExpertRecommentImg {

    private String tnUrl;
    private String topicUrl;
}
