// Stand-in for Realm's io.realm.Realm: an object store kept in memory, one store per configuration
// name, shared by every Realm instance opened with that configuration in this process.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A Realm over an in-memory store. Stored objects are copies of the objects handed in; queries
 * return the stored instances themselves, so they stay readable after {@link #close()} and show
 * later updates made through {@link #copyToRealmOrUpdate}. Writes need an open transaction, which
 * belongs to the thread: every instance of the same store on that thread takes part in it. A
 * transaction holds the store's lock, so other threads wait for the commit before they read or
 * write; a failed {@link #executeTransaction} is not rolled back.
 */
public class Realm {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * Work run inside a write transaction by {@link #executeTransaction}.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Sets the default configuration, a store named "default.realm", unless one is already set.
     */
    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Opens a Realm on the default configuration's store.
     *
     * @throws IllegalStateException when neither init nor setDefaultConfiguration was called
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        Store store = STORES.get(defaultConfiguration.getName());
        if (store == null) {
            store = new Store();
            STORES.put(defaultConfiguration.getName(), store);
        }
        return new Realm(store);
    }

    /**
     * Marks this instance closed: it can no longer query or write. Stored objects stay readable.
     */
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void beginTransaction() {
        checkOpen();
        if (store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.lock.lock();
    }

    public void commitTransaction() {
        checkInTransaction();
        store.lock.unlock();
    }

    /**
     * Runs the transaction between beginTransaction and commitTransaction. When it throws, the
     * transaction is closed, what it wrote so far stays, and the exception goes on to the caller.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the object and returns the stored copy; an object already stored here is
     * returned as is.
     *
     * @throws IllegalArgumentException when an object with the same primary key is stored
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        List<RealmObject> table = store.table(object.getClass());
        if (indexOf(table, object) >= 0) {
            return object;
        }
        Field key = primaryKey(object.getClass());
        if (key != null && find(table, key, read(key, object)) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + read(key, object));
        }
        E copy = newInstance(object);
        copyFields(object, copy);
        table.add(copy);
        return copy;
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealm(object));
        }
        return stored;
    }

    /**
     * Writes the object's fields over the stored object with the same primary key, or stores a
     * copy when there is none. Returns the stored object.
     *
     * @throws IllegalArgumentException when the class has no {@link PrimaryKey} field
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
        }
        List<RealmObject> table = store.table(object.getClass());
        if (indexOf(table, object) >= 0) {
            return object;
        }
        @SuppressWarnings("unchecked")
        E stored = (E) find(table, key, read(key, object));
        if (stored == null) {
            return copyToRealm(object);
        }
        copyFields(object, stored);
        return stored;
    }

    /**
     * A copy of the stored object that no later update changes.
     */
    public <E extends RealmObject> E copyFromRealm(E object) {
        E copy = newInstance(object);
        copyFields(object, copy);
        return copy;
    }

    /**
     * Deletes every stored object of the class.
     */
    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        store.table(clazz).clear();
    }

    /**
     * The stored objects of the class that match the conditions, in insertion order. Each
     * condition list is a conjunction of field == value tests; the lists are joined by OR.
     */
    <E extends RealmObject> List<E> select(Class<E> clazz, List<List<Object[]>> conditions) {
        store.lock.lock();
        try {
            List<E> rows = new ArrayList<>();
            for (RealmObject object : store.table(clazz)) {
                if (matches(object, conditions)) {
                    rows.add(clazz.cast(object));
                }
            }
            return rows;
        } finally {
            store.lock.unlock();
        }
    }

    /**
     * Removes the given stored objects (compared by identity).
     */
    void remove(Class<?> clazz, List<? extends RealmObject> objects) {
        checkInTransaction();
        List<RealmObject> table = store.table(clazz);
        for (RealmObject object : objects) {
            int index = indexOf(table, object);
            if (index >= 0) {
                table.remove(index);
            }
        }
    }

    /**
     * Outside select, this thread holds the store's lock exactly while it has a transaction open.
     * So the transaction belongs to the thread and store, as with Realm's per-thread instances.
     */
    void checkInTransaction() {
        if (!store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private static boolean matches(Object object, List<List<Object[]>> conditions) {
        for (List<Object[]> group : conditions) {
            boolean all = true;
            for (Object[] test : group) {
                if (!sameValue(read(field(object.getClass(), (String) test[0]), object), test[1])) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameValue(Object stored, Object wanted) {
        if (stored instanceof Number && wanted instanceof Number) {
            return ((Number) stored).longValue() == ((Number) wanted).longValue();
        }
        return stored == null ? wanted == null : stored.equals(wanted);
    }

    private static int indexOf(List<RealmObject> table, Object object) {
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    private static RealmObject find(List<RealmObject> table, Field key, Object value) {
        for (RealmObject stored : table) {
            if (sameValue(read(key, stored), value)) {
                return stored;
            }
        }
        return null;
    }

    /**
     * The persisted fields: the non-static, non-transient fields of the class and its superclasses
     * below RealmObject.
     */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("No field '" + name + "' in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field field : fields(from.getClass())) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return (E) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " needs a no-argument constructor", e);
        }
    }

    /**
     * One named store: the stored objects by class, and the lock a write transaction holds.
     */
    private static class Store {
        final ReentrantLock lock = new ReentrantLock();
        private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

        List<RealmObject> table(Class<?> clazz) {
            List<RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }
    }
}
