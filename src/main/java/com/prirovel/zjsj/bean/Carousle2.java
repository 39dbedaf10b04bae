/*
 * Realm model with an id primary key, title, url, detailUrl, contentType, width and heigth, plus
 * int sort and number. Public accessors forward to the realmGet$ and realmSet$ methods so that a
 * managed proxy can serve values from the database. Unlike the plain records, it defines its own
 * equality: two objects match on id, heigth, sort and url, and the hash comes from id. This lets
 * distinct instances that describe the same entry compare equal in collections.
 */
package com.prirovel.zjsj.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_prirovel_zjsj_bean_Carousle2RealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Carousle2 extends RealmObject implements com_prirovel_zjsj_bean_Carousle2RealmProxyInterface {

    private int contentType;
    private String detailUrl;
    private int heigth;
    /**
     * Primary key: each saved object needs its own id. Equality also depends on this id being set.
     */
    @PrimaryKey
    private String id;
    private String title;
    private String url;
    private int width;
    /**
     * sort is part of equals; number is not.
     */
    private int sort;
    private int number;
    public Carousle2() {
        // a Realm proxy subclass attaches its object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters read through realmGet$ and not the fields. equals reads the other object through
     * these getters, so a managed argument is compared using its stored values.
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

    public int getSort() {
        return realmGet$sort();
    }

    public void setSort(int sort) {
        realmSet$sort(sort);
    }

    public int getNumber() {
        return realmGet$number();
    }

    public void setNumber(int number) {
        realmSet$number(number);
    }

    /**
     * Equality ignores title, detailUrl, contentType, width and number. Only id, heigth, sort and
     * url are compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)   //如果是同一个引用，肯定相等
        {
            return true;
        }
        if (obj == null)   //空对象之间不能比较
        {
            return false;
        } else if (obj instanceof Carousle2)   //如果参数也是需要自定义对象的一种
        {
            Carousle2 p = (Carousle2) obj;
            // The other id must be non-null, so an object whose id is null equals only itself; url
            // may be null on both sides. Example: both have id "a", heigth 100, sort 1 and url
            // null, and their titles differ, so the result is true.
            if (p.getHeigth() == realmGet$heigth() && p.getId() != null && p.getId().equals(realmGet$id()) && p.getSort() == realmGet$sort() && (p.getUrl() == null ? realmGet$url() == null : p.getUrl().equals(realmGet$url()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result;
        if (realmGet$id() != null) {
            result = realmGet$id().hashCode();
        } else {
            // Example: id null and width 640 give a hash of 640.
            result = realmGet$width();
        }
        return result;
    }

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
    public int realmGet$number() {
        return number;
    }

    @Override
    public int realmGet$sort() {
        return sort;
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
    public void realmSet$number(int number) {
        this.number = number;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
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
