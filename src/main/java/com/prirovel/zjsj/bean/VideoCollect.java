package com.prirovel.zjsj.bean;

import com.prirovel.zjsj.VideoModel;

import java.util.List;

/**
 * Reply of the user's collected videos: status "200" means success, result holds one page of
 * videos.
 */
public class VideoCollect {

    private String status;
    private List<VideoModel> result;

    public String getStatus() {
        return status;
    }

    public List<VideoModel> getResult() {
        return result;
    }
}
