package com.prirovel.zjsj.bean.activity;

/**
 * A server date as an object; time is epoch milliseconds.
 */
public class TimeInfo {

    private Long time;

    public Long getTime() {
        return time;
    }
}
