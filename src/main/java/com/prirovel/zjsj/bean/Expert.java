/*
 * Holds an expert's profile as a Realm-storable record that can also be passed around with Java
 * serialization. Each public getter and setter forwards to a matching realmGet$ or realmSet$
 * accessor, and only those accessors touch the private fields. On a plain instance created with
 * new, the accessors simply read and write the fields. A Realm proxy subclass can override them so
 * that the same public calls reach the stored record instead. No setter checks or converts its
 * argument, so null strings and any int value are kept exactly as given.
 */
package com.prirovel.zjsj.bean;

import io.realm.RealmObject;
import io.realm.com_prirovel_zjsj_bean_ExpertRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Extending RealmObject lets Realm treat this class as a model, and the proxy interface declares
 * the realmGet$ and realmSet$ pair that every field below has overridden further down.
 */
public class Expert extends RealmObject implements Serializable, com_prirovel_zjsj_bean_ExpertRealmProxyInterface {
    /**
     * Fields are read and written only through the realmGet$ and realmSet$ methods. Code in this
     * class that went to a field directly would bypass a proxy's overrides and see the plain field
     * instead.
     */
    private String QQ;
    private String answer;
    private String backgroundPUrl;
    private String comment;
    /**
     * Typed as the CreateTime class rather than a String or number, so it holds a nested object
     * reference that stays null on a fresh instance until set.
     */
    private CreateTime creattime;
    private String email;
    /**
     * Count and flag fields are primitive ints, so a new instance reports 0 rather than null until
     * set. A getter cannot tell an unset count from a real zero.
     */
    private int fansCount;
    private int favorCount;
    private int followCount;
    private String headimg;
    private String id;
    /**
     * isFollow is a String while isSub is an int, so the two flags cannot be checked the same way:
     * an unset isFollow is null, an unset isSub is 0.
     */
    private String isFollow;
    private int isSub;
    private String level;
    private String parentId;
    private String password;
    private String phone;
    private int photoshowCount;
    private String prompt;
    private String realname;
    private int replyCount;
    private int score;
    private int sex;
    private int source;
    private int status;
    private int topicCount;
    private int totalCount;
    private String type;
    private String username;
    private String weixin;
    private int workCount;

    /**
     * Realm's managed objects are proxy subclasses of this class, so this constructor runs for
     * them as well as for plain instances.
     */
    public Expert() {
        // Only a proxy gets its object context injected here. A plain instance skips the step and
        // stays an ordinary in-memory object whose state lives in its own fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Like every public getter and setter below, this calls the accessor instead of reading the
     * field. It therefore returns stored data when the object is a proxy and the field value
     * otherwise.
     */
    public String getQQ() {
        return realmGet$QQ();
    }

    /**
     * Passes the value straight through with no trimming or null check, so setQQ(null) clears the
     * stored value.
     */
    public void setQQ(String QQ) {
        realmSet$QQ(QQ);
    }

    public String getAnswer() {
        return realmGet$answer();
    }

    public void setAnswer(String answer) {
        realmSet$answer(answer);
    }

    public String getBackgroundPUrl() {
        return realmGet$backgroundPUrl();
    }

    public void setBackgroundPUrl(String backgroundPUrl) {
        realmSet$backgroundPUrl(backgroundPUrl);
    }

    public String getComment() {
        return realmGet$comment();
    }

    public void setComment(String comment) {
        realmSet$comment(comment);
    }

    /**
     * On a plain instance this returns the same CreateTime reference that was set, so changes made
     * to that object show through this Expert too.
     */
    public CreateTime getCreattime() {
        return realmGet$creattime();
    }

    public void setCreattime(CreateTime creattime) {
        realmSet$creattime(creattime);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    /**
     * Returns the raw stored number. Nothing in this class keeps the counters in step with each
     * other or with the other fields.
     */
    public int getFansCount() {
        return realmGet$fansCount();
    }

    public void setFansCount(int fansCount) {
        realmSet$fansCount(fansCount);
    }

    public int getFavorCount() {
        return realmGet$favorCount();
    }

    public void setFavorCount(int favorCount) {
        realmSet$favorCount(favorCount);
    }

    public int getFollowCount() {
        return realmGet$followCount();
    }

    public void setFollowCount(int followCount) {
        realmSet$followCount(followCount);
    }

    public String getHeadimg() {
        return realmGet$headimg();
    }

    public void setHeadimg(String headimg) {
        realmSet$headimg(headimg);
    }

    /**
     * Nothing in this class assigns an id, so on a new instance this returns null until setId is
     * called.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getIsFollow() {
        return realmGet$isFollow();
    }

    public void setIsFollow(String isFollow) {
        realmSet$isFollow(isFollow);
    }

    public int getIsSub() {
        return realmGet$isSub();
    }

    public void setIsSub(int isSub) {
        realmSet$isSub(isSub);
    }

    public String getLevel() {
        return realmGet$level();
    }

    public void setLevel(String level) {
        realmSet$level(level);
    }

    public String getParentId() {
        return realmGet$parentId();
    }

    public void setParentId(String parentId) {
        realmSet$parentId(parentId);
    }

    public String getPassword() {
        return realmGet$password();
    }

    public void setPassword(String password) {
        realmSet$password(password);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public int getPhotoshowCount() {
        return realmGet$photoshowCount();
    }

    public void setPhotoshowCount(int photoshowCount) {
        realmSet$photoshowCount(photoshowCount);
    }

    public String getPrompt() {
        return realmGet$prompt();
    }

    public void setPrompt(String prompt) {
        realmSet$prompt(prompt);
    }

    public String getRealname() {
        return realmGet$realname();
    }

    public void setRealname(String realname) {
        realmSet$realname(realname);
    }

    public int getReplyCount() {
        return realmGet$replyCount();
    }

    public void setReplyCount(int replyCount) {
        realmSet$replyCount(replyCount);
    }

    public int getScore() {
        return realmGet$score();
    }

    public void setScore(int score) {
        realmSet$score(score);
    }

    /**
     * Returns the raw int. This class defines no mapping from these numbers to meanings, and any
     * int can be stored.
     */
    public int getSex() {
        return realmGet$sex();
    }

    public void setSex(int sex) {
        realmSet$sex(sex);
    }

    public int getSource() {
        return realmGet$source();
    }

    public void setSource(int source) {
        realmSet$source(source);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public int getTopicCount() {
        return realmGet$topicCount();
    }

    public void setTopicCount(int topicCount) {
        realmSet$topicCount(topicCount);
    }

    /**
     * totalCount is its own stored value and is not computed here. With topicCount 3 and workCount
     * 2, it still returns whatever was last set, for example 0.
     */
    public int getTotalCount() {
        return realmGet$totalCount();
    }

    public void setTotalCount(int totalCount) {
        realmSet$totalCount(totalCount);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getUsername() {
        return realmGet$username();
    }

    public void setUsername(String username) {
        realmSet$username(username);
    }

    public String getWeixin() {
        return realmGet$weixin();
    }

    public void setWeixin(String weixin) {
        realmSet$weixin(weixin);
    }

    public int getWorkCount() {
        return realmGet$workCount();
    }

    public void setWorkCount(int workCount) {
        realmSet$workCount(workCount);
    }

    /**
     * Plain-instance accessor that returns the field directly. Every realmGet$ method below has
     * this same shape, and a proxy subclass can override them to read the stored record instead.
     */
    @Override
    public String realmGet$QQ() {
        return QQ;
    }

    @Override
    public String realmGet$answer() {
        return answer;
    }

    @Override
    public String realmGet$backgroundPUrl() {
        return backgroundPUrl;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    /**
     * Returns the nested reference as held, without copying it.
     */
    @Override
    public CreateTime realmGet$creattime() {
        return creattime;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public int realmGet$fansCount() {
        return fansCount;
    }

    @Override
    public int realmGet$favorCount() {
        return favorCount;
    }

    @Override
    public int realmGet$followCount() {
        return followCount;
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
    public String realmGet$isFollow() {
        return isFollow;
    }

    /**
     * Reads the primitive field, so an unset flag comes back as 0 rather than null.
     */
    @Override
    public int realmGet$isSub() {
        return isSub;
    }

    @Override
    public String realmGet$level() {
        return level;
    }

    @Override
    public String realmGet$parentId() {
        return parentId;
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public int realmGet$photoshowCount() {
        return photoshowCount;
    }

    @Override
    public String realmGet$prompt() {
        return prompt;
    }

    @Override
    public String realmGet$realname() {
        return realname;
    }

    @Override
    public int realmGet$replyCount() {
        return replyCount;
    }

    @Override
    public int realmGet$score() {
        return score;
    }

    @Override
    public int realmGet$sex() {
        return sex;
    }

    @Override
    public int realmGet$source() {
        return source;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public int realmGet$topicCount() {
        return topicCount;
    }

    @Override
    public int realmGet$totalCount() {
        return totalCount;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public String realmGet$weixin() {
        return weixin;
    }

    @Override
    public int realmGet$workCount() {
        return workCount;
    }

    /**
     * Plain-instance mutator that assigns the field with no validation. Each realmSet$ method
     * below has this shape, and these are the only places a field is written.
     */
    @Override
    public void realmSet$QQ(String QQ) {
        this.QQ = QQ;
    }

    @Override
    public void realmSet$answer(String answer) {
        this.answer = answer;
    }

    @Override
    public void realmSet$backgroundPUrl(String backgroundPUrl) {
        this.backgroundPUrl = backgroundPUrl;
    }

    @Override
    public void realmSet$comment(String comment) {
        this.comment = comment;
    }

    /**
     * Stores the reference as passed, so replacing it here detaches any CreateTime held before.
     */
    @Override
    public void realmSet$creattime(CreateTime creattime) {
        this.creattime = creattime;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$fansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    @Override
    public void realmSet$favorCount(int favorCount) {
        this.favorCount = favorCount;
    }

    @Override
    public void realmSet$followCount(int followCount) {
        this.followCount = followCount;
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
    public void realmSet$isFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    @Override
    public void realmSet$isSub(int isSub) {
        this.isSub = isSub;
    }

    @Override
    public void realmSet$level(String level) {
        this.level = level;
    }

    @Override
    public void realmSet$parentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$photoshowCount(int photoshowCount) {
        this.photoshowCount = photoshowCount;
    }

    @Override
    public void realmSet$prompt(String prompt) {
        this.prompt = prompt;
    }

    @Override
    public void realmSet$realname(String realname) {
        this.realname = realname;
    }

    @Override
    public void realmSet$replyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    @Override
    public void realmSet$score(int score) {
        this.score = score;
    }

    @Override
    public void realmSet$sex(int sex) {
        this.sex = sex;
    }

    @Override
    public void realmSet$source(int source) {
        this.source = source;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$topicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    @Override
    public void realmSet$totalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

    @Override
    public void realmSet$weixin(String weixin) {
        this.weixin = weixin;
    }

    /**
     * Last of the mutators. As with the others, any int, negative values included, is stored
     * unchanged.
     */
    @Override
    public void realmSet$workCount(int workCount) {
        this.workCount = workCount;
    }
}
