package com.prirovel.zjsj.bean;

/**
 * One feedback category; only its id is sent back with the feedback.
 */
public class FeedbackType {

    private String id;

    public String getId() {
        return id;
    }
}
