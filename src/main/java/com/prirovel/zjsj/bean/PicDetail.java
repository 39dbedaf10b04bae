/*
 * Holds the fields of one picture as a Realm model so it can be written to and read back from the
 * local database. Reads and writes go through the realmGet$ and realmSet$ pairs. On an object made
 * with new these touch the private fields, while a managed copy is a proxy subclass that overrides
 * them to read and write the stored row. Callers must therefore use the getters and setters rather
 * than the fields, and, as Realm requires, a managed object can only be changed inside a write
 * transaction.
 */
package com.prirovel.zjsj.bean;

import io.realm.PicDetailRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One picture of a picture set, parsed from the detail's resultList and cached in Realm so the
 * detail screen can show it again.
 */
public class PicDetail extends RealmObject implements PicDetailRealmProxyInterface {

    private String author;
    private int contentType;
    private String description;
    private String detailUrl;
    /**
     * Height and width stay 0 until set, so a caller that scales by width over height must check
     * for 0 before dividing.
     */
    private int height;
    /**
     * This is a plain field with no primary key marking, so storing the same picture twice leaves
     * two rows unless the caller removes the old one.
     */
    private String id;
    private String publishTime;
    private String title;
    private String url;
    private int width;

    /**
     * The constructor runs for proxies too, but only a proxy gets its Realm context injected here,
     * so an unmanaged picture can be built without an open Realm.
     */
    public PicDetail() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getAuthor() {
        return realmGet$author();
    }

    public void setAuthor(String author) {
        realmSet$author(author);
    }

    public int getContentType() {
        return realmGet$contentType();
    }

    public void setContentType(int contentType) {
        realmSet$contentType(contentType);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getDetailUrl() {
        return realmGet$detailUrl();
    }

    public void setDetailUrl(String detailUrl) {
        realmSet$detailUrl(detailUrl);
    }

    public int getHeight() {
        return realmGet$height();
    }

    public void setHeight(int height) {
        realmSet$height(height);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getPublishTime() {
        return realmGet$publishTime();
    }

    public void setPublishTime(String publishTime) {
        realmSet$publishTime(publishTime);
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

    /**
     * Implements the proxy interface. The public getters above call these, so a managed subclass
     * can replace them with database reads without touching the getters.
     */
    @Override
    public String realmGet$author() {
        return author;
    }

    @Override
    public int realmGet$contentType() {
        return contentType;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$detailUrl() {
        return detailUrl;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$publishTime() {
        return publishTime;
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

    /**
     * The setters work the same way: a managed subclass writes the value to the stored row instead
     * of to this field.
     */
    @Override
    public void realmSet$author(String value) {
        author = value;
    }

    @Override
    public void realmSet$contentType(int value) {
        contentType = value;
    }

    @Override
    public void realmSet$description(String value) {
        description = value;
    }

    @Override
    public void realmSet$detailUrl(String value) {
        detailUrl = value;
    }

    @Override
    public void realmSet$height(int value) {
        height = value;
    }

    @Override
    public void realmSet$id(String value) {
        id = value;
    }

    @Override
    public void realmSet$publishTime(String value) {
        publishTime = value;
    }

    @Override
    public void realmSet$title(String value) {
        title = value;
    }

    @Override
    public void realmSet$url(String value) {
        url = value;
    }

    @Override
    public void realmSet$width(int value) {
        width = value;
    }
}
