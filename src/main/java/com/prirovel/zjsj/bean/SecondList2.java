/*
 * Mirrors SecondList field for field, with the same names including heigth, but offers getters
 * only, so its values come from the parse that builds it and are read out when copied into
 * SecondList.
 */
package com.prirovel.zjsj.bean;

/**
 * SecondList as the server sends it in the picture and melted-media lists, where expandData is a
 * JSON text rather than an object.
 */
public class SecondList2 {

    private String id;
    private String name;
    private String url;
    private String thumb;
    private String detailUrl;
    private int contentType;
    private String groupName;
    private String tag;
    private int width;
    private int heigth;
    private String isgroup;
    private String isunite;
    /**
     * Defaults to false when the reply omits it.
     */
    private boolean collect;
    /**
     * Raw JSON text; it must be parsed before it fits SecondList's expandData, and it is null when
     * the reply leaves it out.
     */
    private String expandData;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getTag() {
        return tag;
    }

    public int getWidth() {
        return width;
    }

    public int getHeigth() {
        return heigth;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public String getIsunite() {
        return isunite;
    }

    public boolean isCollect() {
        return collect;
    }

    public String getExpandData() {
        return expandData;
    }
}
