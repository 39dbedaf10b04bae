// Stand-in for Realm's io.realm.RealmResults: the objects a query found, as a read-only List,
// with the delete calls the app uses.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The objects a query found when it ran (a snapshot, not a live view). Deleting through it
 * removes the objects from the store and from this list.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Deletes all these objects from the store. Needs a write transaction.
     *
     * @return false when there was nothing to delete
     */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        realm.remove(clazz, rows);
        rows.clear();
        return true;
    }

    /**
     * Deletes the first of these objects from the store. Needs a write transaction.
     *
     * @return false when there was nothing to delete
     */
    public boolean deleteFirstFromRealm() {
        realm.checkInTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        realm.remove(clazz, rows.subList(0, 1));
        rows.remove(0);
        return true;
    }
}
