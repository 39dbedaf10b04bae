package com.prirovel.zjsj.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * The logged-in user. The login and profile replies carry it as "user" (Gson fills the fields by
 * their names, QQ included); the app keeps exactly one in Realm while logged in, and posts a User
 * on EventBus after login and logout (an empty one on logout).
 */
public class User extends RealmObject {

    /**
     * Realm primary key: the server's user id, so saving the user again replaces the stored one.
     */
    @PrimaryKey
    private String id;
    private String username;
    private String phone;
    /**
     * Not sent by the server: the app stores the typed password here to log in again at the next
     * start.
     */
    private String password;
    /**
     * Not sent by the server: the third-party platform the user logged in with, empty for a phone
     * login.
     */
    private String platformStr;
    /**
     * Nickname shown in the app.
     */
    private String realname;
    /**
     * Legal name given for the real-name certification.
     */
    private String fullname;
    /**
     * 2 is male, any other value female.
     */
    private int sex;
    private String headimg;
    /**
     * Self-introduction.
     */
    private String comment;
    private String province;
    private String city;
    private String addr;
    private String company;
    private String occupation;
    private String email;
    private String weixin;
    private String QQ;
    private int score;
    /**
     * Where the account comes from; 3 shows the picture-live entry on the home tab.
     */
    private int source;

    /**
     * Public no-argument constructor required by Realm; direct calls give an unmanaged, in-memory
     * object.
     */
    public User() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public String getUsername() {
        return realmGet$username();
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public String getPassword() {
        return realmGet$password();
    }

    public void setPassword(String password) {
        realmSet$password(password);
    }

    public String getPlatformStr() {
        return realmGet$platformStr();
    }

    public void setPlatformStr(String platformStr) {
        realmSet$platformStr(platformStr);
    }

    public String getRealname() {
        return realmGet$realname();
    }

    public void setRealname(String realname) {
        realmSet$realname(realname);
    }

    public String getFullname() {
        return realmGet$fullname();
    }

    public int getSex() {
        return realmGet$sex();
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

    public String getProvince() {
        return realmGet$province();
    }

    public String getCity() {
        return realmGet$city();
    }

    public String getAddr() {
        return realmGet$addr();
    }

    public String getCompany() {
        return realmGet$company();
    }

    public String getOccupation() {
        return realmGet$occupation();
    }

    public String getEmail() {
        return realmGet$email();
    }

    public String getWeixin() {
        return realmGet$weixin();
    }

    public String getQQ() {
        return realmGet$QQ();
    }

    public int getScore() {
        return realmGet$score();
    }

    public int getSource() {
        return realmGet$source();
    }

    /**
     * Field access for Realm: a managed subclass overrides these to read and write the database.
     */
    public String realmGet$id() {
        return id;
    }

    public String realmGet$username() {
        return username;
    }

    public String realmGet$phone() {
        return phone;
    }

    public String realmGet$password() {
        return password;
    }

    public String realmGet$platformStr() {
        return platformStr;
    }

    public String realmGet$realname() {
        return realname;
    }

    public String realmGet$fullname() {
        return fullname;
    }

    public int realmGet$sex() {
        return sex;
    }

    public String realmGet$headimg() {
        return headimg;
    }

    public String realmGet$comment() {
        return comment;
    }

    public String realmGet$province() {
        return province;
    }

    public String realmGet$city() {
        return city;
    }

    public String realmGet$addr() {
        return addr;
    }

    public String realmGet$company() {
        return company;
    }

    public String realmGet$occupation() {
        return occupation;
    }

    public String realmGet$email() {
        return email;
    }

    public String realmGet$weixin() {
        return weixin;
    }

    public String realmGet$QQ() {
        return QQ;
    }

    public int realmGet$score() {
        return score;
    }

    public int realmGet$source() {
        return source;
    }

    public void realmSet$id(String value) {
        id = value;
    }

    public void realmSet$username(String value) {
        username = value;
    }

    public void realmSet$phone(String value) {
        phone = value;
    }

    public void realmSet$password(String value) {
        password = value;
    }

    public void realmSet$platformStr(String value) {
        platformStr = value;
    }

    public void realmSet$realname(String value) {
        realname = value;
    }

    public void realmSet$fullname(String value) {
        fullname = value;
    }

    public void realmSet$sex(int value) {
        sex = value;
    }

    public void realmSet$headimg(String value) {
        headimg = value;
    }

    public void realmSet$comment(String value) {
        comment = value;
    }

    public void realmSet$province(String value) {
        province = value;
    }

    public void realmSet$city(String value) {
        city = value;
    }

    public void realmSet$addr(String value) {
        addr = value;
    }

    public void realmSet$company(String value) {
        company = value;
    }

    public void realmSet$occupation(String value) {
        occupation = value;
    }

    public void realmSet$email(String value) {
        email = value;
    }

    public void realmSet$weixin(String value) {
        weixin = value;
    }

    public void realmSet$QQ(String value) {
        QQ = value;
    }

    public void realmSet$score(int value) {
        score = value;
    }

    public void realmSet$source(int value) {
        source = value;
    }
}
