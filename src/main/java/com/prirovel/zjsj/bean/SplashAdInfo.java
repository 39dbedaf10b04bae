package com.prirovel.zjsj.bean;

/**
 * One splash advert: it is shown when type is 1 and platform is 2, adUrl is the image and seconds
 * how long it stays.
 */
public class SplashAdInfo {

    private int type;
    private int platform;
    private String adUrl;
    private int seconds;

    public int getType() {
        return type;
    }

    public int getPlatform() {
        return platform;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public int getSeconds() {
        return seconds;
    }
}
