package com.prirovel.zjsj.bean;

import java.util.List;

/**
 * Reply of the video comment list: commomCount (sic) is the total number of comments, list one page
 * of them.
 */
public class VideoCommenBean {

    private int commomCount;
    private List<VideoComment> list;

    public int getCommomCount() {
        return commomCount;
    }

    public List<VideoComment> getList() {
        return list;
    }
}
