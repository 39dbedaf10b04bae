/*
 * Holds a record linking a user and a photoshow entry to a named person with a cover image, head
 * image and comment. Like the other Realm beans, each public getter and setter goes through a
 * realmGet$ or realmSet$ accessor, and only those accessors touch the fields. On a plain instance
 * they read and write the fields; a Realm proxy subclass can override them to reach the stored
 * record. toString builds its text through the same accessors.
 */
package com.prirovel.zjsj.bean;

import io.realm.RealmObject;
import io.realm.com_prirovel_zjsj_bean_FamousRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Each field has a realmGet$ and realmSet$ pair that this interface requires and that is
 * implemented below.
 */
public class Famous extends RealmObject implements Serializable, com_prirovel_zjsj_bean_FamousRealmProxyInterface {
    private String celebrityName;
    private String celebrityPhone;
    private String comment;
    private String coverUrl;
    private String headimg;
    private String id;
    /**
     * The only non-String field, so it defaults to 0 where the others default to null.
     */
    private int isVip;
    private String photoshowId;
    private String userId;

    /**
     * Only a proxy instance gets its Realm context injected; a plain instance keeps its state in
     * its own fields.
     */
    public Famous() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Delegates to the accessor rather than the field, so a proxy can supply the stored value.
     */
    public String getCoverUrl() {
        return realmGet$coverUrl();
    }

    public void setCoverUrl(String coverUrl) {
        realmSet$coverUrl(coverUrl);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getPhotoshowId() {
        return realmGet$photoshowId();
    }

    public void setPhotoshowId(String photoshowId) {
        realmSet$photoshowId(photoshowId);
    }

    public String getCelebrityName() {
        return realmGet$celebrityName();
    }

    public void setCelebrityName(String celebrityName) {
        realmSet$celebrityName(celebrityName);
    }

    public String getCelebrityPhone() {
        return realmGet$celebrityPhone();
    }

    public void setCelebrityPhone(String celebrityPhone) {
        realmSet$celebrityPhone(celebrityPhone);
    }

    public int getIsVip() {
        return realmGet$isVip();
    }

    public void setIsVip(int isVip) {
        realmSet$isVip(isVip);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public String getHeadimg() {
        return realmGet$headimg();
    }

    public void setHeadimg(String headimg) {
        realmSet$headimg(headimg);
    }

    public String getComment() {
        return realmGet$comment();
    }

    public void setComment(String comment) {
        realmSet$comment(comment);
    }

    /**
     * Reads every value through the realmGet$ accessors, so a proxy prints its stored values
     * rather than the base-class fields. Unset strings print as the text null inside quotes: a new
     * instance with only id "7" set yields Famous{coverUrl='null', id='7', ..., isVip=0, ...}.
     */
    @Override
    public String toString() {
        return "Famous{" +
                "coverUrl='" + realmGet$coverUrl() + '\'' +
                ", id='" + realmGet$id() + '\'' +
                ", photoshowId='" + realmGet$photoshowId() + '\'' +
                ", celebrityName='" + realmGet$celebrityName() + '\'' +
                ", celebrityPhone='" + realmGet$celebrityPhone() + '\'' +
                ", isVip=" + realmGet$isVip() +
                ", userId='" + realmGet$userId() + '\'' +
                ", headimg='" + realmGet$headimg() + '\'' +
                ", comment='" + realmGet$comment() + '\'' +
                '}';
    }

    /**
     * Plain-instance accessor returning the field. Every realmGet$ below follows this shape.
     */
    @Override
    public String realmGet$celebrityName() {
        return celebrityName;
    }

    @Override
    public String realmGet$celebrityPhone() {
        return celebrityPhone;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public String realmGet$coverUrl() {
        return coverUrl;
    }

    @Override
    public String realmGet$headimg() {
        return headimg;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$isVip() {
        return isVip;
    }

    @Override
    public String realmGet$photoshowId() {
        return photoshowId;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    /**
     * Plain-instance mutator. Like every realmSet$ below, it stores the value with no check, nulls
     * included.
     */
    @Override
    public void realmSet$celebrityName(String celebrityName) {
        this.celebrityName = celebrityName;
    }

    @Override
    public void realmSet$celebrityPhone(String celebrityPhone) {
        this.celebrityPhone = celebrityPhone;
    }

    @Override
    public void realmSet$comment(String comment) {
        this.comment = comment;
    }

    @Override
    public void realmSet$coverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public void realmSet$headimg(String headimg) {
        this.headimg = headimg;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isVip(int isVip) {
        this.isVip = isVip;
    }

    @Override
    public void realmSet$photoshowId(String photoshowId) {
        this.photoshowId = photoshowId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
