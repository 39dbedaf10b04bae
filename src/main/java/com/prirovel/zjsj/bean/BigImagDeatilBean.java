package com.prirovel.zjsj.bean;

import java.io.Serializable;

/**
 * One picture of the full-screen picture viewer; lists of these are passed to it as an extra.
 */
public class BigImagDeatilBean implements Serializable {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
