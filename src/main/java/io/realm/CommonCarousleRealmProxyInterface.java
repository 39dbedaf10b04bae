/*
 * Declares the accessor contract for a Realm record with seven fields. Each field has a realmGet$
 * reader and a realmSet$ writer of the same type, so reads and writes go through these method
 * pairs rather than direct field access.
 */
package io.realm;

public interface CommonCarousleRealmProxyInterface {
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
