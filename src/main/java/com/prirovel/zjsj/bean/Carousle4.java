/*
 * Realm model for one carousel news entry: an id, image and detail URLs, an ordering number,
 * height, width, content type and title. Each public getter and setter goes through a matching
 * realmGet$/realmSet$ method instead of touching the field directly. On a plain object those
 * methods only read or write the Java fields below. On a managed Realm proxy subclass they are
 * overridden, so values come from and go to the database.
 */
package com.prirovel.zjsj.bean;

import io.realm.Carousle4RealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 轮播新闻表
 */
public class Carousle4 extends RealmObject implements Serializable, Carousle4RealmProxyInterface {
    /**
     * Primary key, so each stored row has a distinct id.
     */
    @PrimaryKey
    private String id;
    private String url;
    private String detailUrl;
    private int sequence;
    /**
     * The spelling heigth appears in the field, the public accessors and the
     * realmGet$heigth/realmSet$heigth pair required by the proxy interface, so any rename must
     * change all of them together.
     */
    private int heigth;
    private int width;
    private int contentType;
    private String title;

    public Carousle4() {
        // Only a Realm proxy subclass injects its object context here; an object made with new
        // Carousle4() skips this and stays unmanaged until it is copied into a Realm.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getContentType() {
        return realmGet$contentType();
    }

    public void setContentType(int contentType) {
        realmSet$contentType(contentType);
    }

    public String getDetailUrl() {
        return realmGet$detailUrl();
    }

    public void setDetailUrl(String detailUrl) {
        realmSet$detailUrl(detailUrl);
    }

    public int getHeigth() {
        return realmGet$heigth();
    }

    public void setHeigth(int heigth) {
        realmSet$heigth(heigth);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public int getWidth() {
        return realmGet$width();
    }

    public void setWidth(int width) {
        realmSet$width(width);
    }

    public int getSequence() {
        return realmGet$sequence();
    }

    public void setSequence(int sequence) {
        realmSet$sequence(sequence);
    }

    /**
     * These interface methods are the only code that touches the fields, which is why the getters
     * above call them rather than reading the fields.
     */
    @Override
    public int realmGet$contentType() {
        return contentType;
    }

    @Override
    public String realmGet$detailUrl() {
        return detailUrl;
    }

    @Override
    public int realmGet$heigth() {
        return heigth;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$sequence() {
        return sequence;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    @Override
    public void realmSet$contentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public void realmSet$detailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    @Override
    public void realmSet$heigth(int heigth) {
        this.heigth = heigth;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$sequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }
}
