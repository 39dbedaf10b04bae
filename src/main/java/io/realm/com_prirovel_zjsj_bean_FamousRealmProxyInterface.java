package io.realm;

public interface com_prirovel_zjsj_bean_FamousRealmProxyInterface {
    public String realmGet$celebrityName();
    public String realmGet$celebrityPhone();
    public String realmGet$comment();
    public String realmGet$coverUrl();
    public String realmGet$headimg();
    public String realmGet$id();
    public int realmGet$isVip();
    /**
     * photoshowId and userId hold identifiers as plain String values, not as a typed link like
     * Expert's creattime. Resolving them to records means a separate lookup by id.
     */
    public String realmGet$photoshowId();
    public String realmGet$userId();
    public void realmSet$celebrityName(String value);
    public void realmSet$celebrityPhone(String value);
    public void realmSet$comment(String value);
    public void realmSet$coverUrl(String value);
    public void realmSet$headimg(String value);
    public void realmSet$id(String value);
    public void realmSet$isVip(int value);
    public void realmSet$photoshowId(String value);
    public void realmSet$userId(String value);
}
