/*
 * Plain mutable holder: each field has a getter and a setter, so the copy from SecondList2 can
 * move every value across by matching accessors, replacing only the text expandData with a parsed
 * ExpandData. Nothing is checked or derived here; a value the reply omits stays null for the text
 * fields, 0 for contentType, width and heigth, and false for collect.
 */
package com.prirovel.zjsj.bean;

/**
 * One item of a second-level picture list. The lists that deliver expandData as a JSON string are
 * read into SecondList2 and copied here with the string parsed into ExpandData.
 */
public class SecondList {

    private String id;
    private String name;
    private String url;
    private String thumb;
    private String detailUrl;
    /**
     * An int, so a reply that omits it leaves 0 here.
     */
    private int contentType;
    private String groupName;
    private String tag;
    private int width;
    /**
     * Spelled heigth here and in both of its accessors; it is an int, like width.
     */
    private int heigth;
    /**
     * isgroup and isunite are text flags, not booleans, so compare their values as strings.
     */
    private String isgroup;
    private String isunite;
    private boolean collect;
    /**
     * Parsed form of the JSON text; null until setExpandData is called.
     */
    private ExpandData expandData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeigth() {
        return heigth;
    }

    public void setHeigth(int heigth) {
        this.heigth = heigth;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(String isgroup) {
        this.isgroup = isgroup;
    }

    public String getIsunite() {
        return isunite;
    }

    public void setIsunite(String isunite) {
        this.isunite = isunite;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public ExpandData getExpandData() {
        return expandData;
    }

    /**
     * Called with the object parsed from SecondList2's text; passing null leaves the item without
     * expand data.
     */
    public void setExpandData(ExpandData expandData) {
        this.expandData = expandData;
    }
}
