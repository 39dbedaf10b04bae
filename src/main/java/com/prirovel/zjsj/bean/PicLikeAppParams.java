package com.prirovel.zjsj.bean;

/**
 * Public fields with no accessors. Anything left unassigned stays null.
 */
public class PicLikeAppParams {
    public String id;
    /**  user id */
    public String userId;
    /** 认证 tokenId */
    public String tokenId;

}
