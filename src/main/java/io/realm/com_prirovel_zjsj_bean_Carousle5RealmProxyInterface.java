package io.realm;

/**
 * Accessors for Carousle5, with the same field set as Carousle3. Renaming heigth would rename its
 * stored column.
 */
public interface com_prirovel_zjsj_bean_Carousle5RealmProxyInterface {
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
