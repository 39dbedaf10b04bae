package com.prirovel.zjsj;

/**
 * One quality of a video offered by the player's quality switch: name is the label, url the stream.
 */
public class SwitchVideoModel {

    private String name;
    private String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
