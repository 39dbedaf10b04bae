// Stand-in for Realm's io.realm.RealmResults: the objects a query found, as a read-only List,
// with the delete calls the app uses.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The objects a query found when it ran. Reading gives that snapshot; deleting through it first
 * runs the query again inside the write transaction, as Realm's live results are brought up to
 * date when a transaction begins, so rows another thread stored meanwhile are deleted too. The
 * deleted objects leave the store and this list.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<List<Object[]>> conditions;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<List<Object[]>> conditions) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = conditions;
        this.rows = realm.select(clazz, conditions);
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
        refresh();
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
        refresh();
        if (rows.isEmpty()) {
            return false;
        }
        realm.remove(clazz, rows.subList(0, 1));
        rows.remove(0);
        return true;
    }

    /**
     * Runs the query again, so that the list holds what the store holds now.
     */
    private void refresh() {
        rows.clear();
        rows.addAll(realm.select(clazz, conditions));
    }
}
