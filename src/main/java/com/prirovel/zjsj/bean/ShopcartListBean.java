/*
 * Describes one stored cart entry as a Realm model. Extending RealmObject makes Realm persist
 * these fields, and the getters and setters are how code reads and writes them. Apart from the
 * empty constructor, every member is a plain accessor.
 */
package com.prirovel.zjsj.bean;

import io.realm.RealmObject;

public class ShopcartListBean extends RealmObject {

    private String goodsId;
    private String id;
    private String version;
    private String versionName;
    private String title;
    private String url;
    private int goodsType;
    /**
     * Stored as a double, so sums of prices can carry binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double price;
    private String thumbnail;
    private String userId;

    /**
     * Realm needs a public no-argument constructor to create instances when it loads results, so
     * this empty constructor must stay.
     */
    public ShopcartListBean(){
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    /**
     * On an object managed by Realm, setters like this one must run inside a write transaction.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
