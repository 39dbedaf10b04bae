/*
 * Pairs an image URL with its introduction text as a plain mutable holder. It is not a Realm
 * model, and both values stay null until set.
 */
package com.prirovel.zjsj.bean;

public class MultiBean {

    private String spicUrl;
    private String spicIntroduce;
    public  MultiBean(){
    }

    public String getSpicUrl() {
        return spicUrl;
    }

    public void setSpicUrl(String spicUrl) {
        this.spicUrl = spicUrl;
    }

    public String getSpicIntroduce() {
        return spicIntroduce;
    }

    public void setSpicIntroduce(String spicIntroduce) {
        this.spicIntroduce = spicIntroduce;
    }

}
