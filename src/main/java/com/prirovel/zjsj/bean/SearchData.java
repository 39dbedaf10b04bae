/*
 * Realm model storing a single search string. The public getter and setter call
 * realmGet$/realmSet$, so a managed proxy can supply or persist the stored value while a plain
 * instance uses the field.
 */
package com.prirovel.zjsj.bean;

import io.realm.RealmObject;
import io.realm.SearchDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 搜索记录
 */
public class SearchData extends RealmObject implements SearchDataRealmProxyInterface {
    private String searchString;

    public SearchData() {
        // Only proxy instances inject their context; new SearchData() stays unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public  String getSearchString() {
        return realmGet$searchString();
    }

    public void setSearchString(String searchString) {
        realmSet$searchString(searchString);
    }

    @Override
    public String realmGet$searchString() {
        return searchString;
    }

    @Override
    public void realmSet$searchString(String searchString) {
        this.searchString = searchString;
    }
}
