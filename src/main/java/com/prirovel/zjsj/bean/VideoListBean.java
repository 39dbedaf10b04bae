package com.prirovel.zjsj.bean;

import com.prirovel.zjsj.VideoModel;

import java.util.List;

/**
 * One page of videos (search results or the user's video submissions) with the total count.
 */
public class VideoListBean {

    private int total;
    private List<VideoModel> list;

    public int getTotal() {
        return total;
    }

    public List<VideoModel> getList() {
        return list;
    }
}
