/*
 * Declares the Realm get and set pair for the single searchString field.
 */
package io.realm;

public interface SearchDataRealmProxyInterface {
    public String realmGet$searchString();
    public void realmSet$searchString(String searchString);
}
