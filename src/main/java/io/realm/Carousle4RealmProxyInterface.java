/*
 * Declares eight realmGet$/realmSet$ accessor pairs, through which Realm reads and writes each
 * stored field of a record: url, detailUrl, width, heigth, title, contentType, id and sequence.
 */
package io.realm;

public interface Carousle4RealmProxyInterface {
    public String realmGet$url();
    public void realmSet$url(String url);
    public String realmGet$detailUrl();
    public void realmSet$detailUrl(String detailUrl);
    public int realmGet$width();
    public void realmSet$width(int width);
    public int realmGet$heigth();
    public void realmSet$heigth(int heigth);
    public String realmGet$title();
    public void realmSet$title(String title);
    public int realmGet$contentType();
    public void realmSet$contentType(int contentType);
    public String realmGet$id();
    public void realmSet$id(String id);
    public int realmGet$sequence();
    public void realmSet$sequence(int sequence);
}
