package io.realm;

/**
 * Accessors for Carousle. These are the same fields as the numbered variants, but each class is a
 * separate stored type.
 */
public interface com_prirovel_zjsj_bean_CarousleRealmProxyInterface {
    public int realmGet$contentType();
    public String realmGet$detailUrl();
    public int realmGet$heigth();
    public String realmGet$id();
    public String realmGet$title();
    public String realmGet$url();
    public int realmGet$width();
    public void realmSet$contentType(int value);
    public void realmSet$detailUrl(String value);
    public void realmSet$heigth(int value);
    public void realmSet$id(String value);
    public void realmSet$title(String value);
    public void realmSet$url(String value);
    public void realmSet$width(int value);
}
