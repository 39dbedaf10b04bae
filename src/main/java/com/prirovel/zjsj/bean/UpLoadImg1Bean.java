package com.prirovel.zjsj.bean;

/**
 * Reply of a file upload: code "200" on success, headimg is the stored image URL and url the stored
 * video URL.
 */
public class UpLoadImg1Bean {

    private String code;
    private String headimg;
    private String url;

    public String getCode() {
        return code;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getUrl() {
        return url;
    }
}
