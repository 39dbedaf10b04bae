package io.realm;

public interface com_prirovel_zjsj_bean_Carousle2RealmProxyInterface {
    public int realmGet$contentType();
    public String realmGet$detailUrl();
    public int realmGet$heigth();
    public String realmGet$id();
    /**
     * number and sort are the two int members that this interface has beyond the seven shared with
     * the Carousle interfaces, and each has a matching setter below.
     */
    public int realmGet$number();
    public int realmGet$sort();
    public String realmGet$title();
    public String realmGet$url();
    public int realmGet$width();
    public void realmSet$contentType(int value);
    public void realmSet$detailUrl(String value);
    public void realmSet$heigth(int value);
    public void realmSet$id(String value);
    public void realmSet$number(int value);
    public void realmSet$sort(int value);
    public void realmSet$title(String value);
    public void realmSet$url(String value);
    public void realmSet$width(int value);
}
