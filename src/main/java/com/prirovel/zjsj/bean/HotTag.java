package com.prirovel.zjsj.bean;

/**
 * A popular tag offered when writing a post.
 */
public class HotTag {

    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
