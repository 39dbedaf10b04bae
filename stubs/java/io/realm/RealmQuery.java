// Stand-in for Realm's io.realm.RealmQuery: field == value conditions joined by AND, with or()
// between groups, evaluated against the in-memory store of the Realm stand-in.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * A query over the stored objects of one class. Conditions name declared fields of the model.
 * Consecutive conditions must all hold; {@link #or()} starts another group that may hold instead.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<List<Object[]>> groups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<Object[]>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        groups.get(groups.size() - 1).add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        groups.get(groups.size() - 1).add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<Object[]>());
        return this;
    }

    /**
     * The matching objects at the time of the call, in insertion order.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, groups);
    }

    /**
     * The first matching object, or null.
     */
    public E findFirst() {
        List<E> rows = realm.select(clazz, groups);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
