package io.realm;

public interface PicDetailRealmProxyInterface {
    public String realmGet$author();
    public int realmGet$contentType();
    public String realmGet$description();
    public String realmGet$detailUrl();
    public int realmGet$height();
    public String realmGet$id();
    /**
     * publishTime is held as a String, unlike the separate int and long parts in the time
     * interfaces, so any parsing or ordering by date happens outside these accessors.
     */
    public String realmGet$publishTime();
    public String realmGet$title();
    public String realmGet$url();
    public int realmGet$width();
    public void realmSet$author(String value);
    public void realmSet$contentType(int value);
    public void realmSet$description(String value);
    public void realmSet$detailUrl(String value);
    public void realmSet$height(int value);
    public void realmSet$id(String value);
    public void realmSet$publishTime(String value);
    public void realmSet$title(String value);
    public void realmSet$url(String value);
    public void realmSet$width(int value);
}
