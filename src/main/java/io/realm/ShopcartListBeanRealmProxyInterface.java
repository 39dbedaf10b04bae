package io.realm;

public interface ShopcartListBeanRealmProxyInterface {
    public String realmGet$goodsId();
    public int realmGet$goodsType();
    public String realmGet$id();
    /**
     * price is the only floating-point member, so a value set here comes back as a binary double,
     * not an exact decimal amount.
     */
    public double realmGet$price();
    public String realmGet$thumbnail();
    public String realmGet$title();
    public String realmGet$url();
    public String realmGet$userId();
    public String realmGet$version();
    public String realmGet$versionName();
    public void realmSet$goodsId(String value);
    public void realmSet$goodsType(int value);
    public void realmSet$id(String value);
    public void realmSet$price(double value);
    public void realmSet$thumbnail(String value);
    public void realmSet$title(String value);
    public void realmSet$url(String value);
    public void realmSet$userId(String value);
    public void realmSet$version(String value);
    public void realmSet$versionName(String value);
}
