/*
 * Holds one expert's profile, follow and top flags, and an image list.
 */
package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * 名人推荐
 */
public class ExpertRecomment {
    private String id;
    private String headimg;
    private String username;
    private int isFollow;
    private List<ExpertRecommentImg> data;
    private int isTop;
}
