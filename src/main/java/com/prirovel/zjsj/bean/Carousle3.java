/*
 * Realm model for one stored record: a String primary key id, title, url, detailUrl, an int
 * contentType, and a width and heigth. Public getters and setters forward to the realmGet$ and
 * realmSet$ methods so that a managed proxy can read and write the database, while a plain
 * instance uses its own fields. It implements Serializable but not Cloneable, and it keeps
 * Object's identity-based equals and hashCode.
 */
package com.prirovel.zjsj.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_prirovel_zjsj_bean_Carousle3RealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Carousle3 extends RealmObject implements Serializable, com_prirovel_zjsj_bean_Carousle3RealmProxyInterface {

    private int contentType;
    private String detailUrl;
    /**
     * Spelled heigth as it stands; Realm takes field names as column names, so renaming this or
     * any field changes the stored schema.
     */
    private int heigth;
    /**
     * Primary key: Realm tells stored objects of this class apart by id, so each object saved
     * needs its own id.
     */
    @PrimaryKey
    private String id;
    private String title;
    private String url;
    private int width;

    public Carousle3() {
        // a Realm proxy subclass attaches its object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$contentType so that a managed proxy can answer from the database.
     * Every accessor below follows the same route.
     */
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

    /**
     * These realmGet$ and realmSet$ methods are the only code that touches the fields directly. A
     * proxy overrides them, so logic added here may be skipped for managed objects.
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
