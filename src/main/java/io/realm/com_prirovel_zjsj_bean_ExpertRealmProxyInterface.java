package io.realm;

import com.prirovel.zjsj.bean.CreateTime;

public interface com_prirovel_zjsj_bean_ExpertRealmProxyInterface {
    public String realmGet$QQ();
    public String realmGet$answer();
    public String realmGet$backgroundPUrl();
    public String realmGet$comment();
    /**
     * creattime returns a CreateTime object rather than a primitive, so reading a time part takes
     * a second call on the returned object. Callers must handle the case where no object has been
     * set.
     */
    public CreateTime realmGet$creattime();
    public String realmGet$email();
    public int realmGet$fansCount();
    public int realmGet$favorCount();
    public int realmGet$followCount();
    public String realmGet$headimg();
    public String realmGet$id();
    /**
     * isFollow is a String while isSub is an int, so the two flag-like members need different
     * comparisons. For example, an equals check suits isFollow and a numeric check suits isSub.
     */
    public String realmGet$isFollow();
    public int realmGet$isSub();
    public String realmGet$level();
    public String realmGet$parentId();
    public String realmGet$password();
    public String realmGet$phone();
    public int realmGet$photoshowCount();
    public String realmGet$prompt();
    public String realmGet$realname();
    public int realmGet$replyCount();
    /**
     * score and the count members such as fansCount and workCount are all int. Any arithmetic on
     * them outside these accessors wraps past 2147483647.
     */
    public int realmGet$score();
    public int realmGet$sex();
    public int realmGet$source();
    public int realmGet$status();
    public int realmGet$topicCount();
    public int realmGet$totalCount();
    public String realmGet$type();
    public String realmGet$username();
    public String realmGet$weixin();
    public int realmGet$workCount();
    public void realmSet$QQ(String value);
    public void realmSet$answer(String value);
    public void realmSet$backgroundPUrl(String value);
    public void realmSet$comment(String value);
    /**
     * The setter takes a CreateTime instance, so replacing the time means supplying a whole
     * object, not individual parts.
     */
    public void realmSet$creattime(CreateTime value);
    public void realmSet$email(String value);
    public void realmSet$fansCount(int value);
    public void realmSet$favorCount(int value);
    public void realmSet$followCount(int value);
    public void realmSet$headimg(String value);
    public void realmSet$id(String value);
    public void realmSet$isFollow(String value);
    public void realmSet$isSub(int value);
    public void realmSet$level(String value);
    public void realmSet$parentId(String value);
    public void realmSet$password(String value);
    public void realmSet$phone(String value);
    public void realmSet$photoshowCount(int value);
    public void realmSet$prompt(String value);
    public void realmSet$realname(String value);
    public void realmSet$replyCount(int value);
    public void realmSet$score(int value);
    public void realmSet$sex(int value);
    public void realmSet$source(int value);
    public void realmSet$status(int value);
    public void realmSet$topicCount(int value);
    public void realmSet$totalCount(int value);
    public void realmSet$type(String value);
    public void realmSet$username(String value);
    public void realmSet$weixin(String value);
    public void realmSet$workCount(int value);
}
