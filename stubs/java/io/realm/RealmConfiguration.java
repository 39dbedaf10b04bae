// Stand-in for Realm's io.realm.RealmConfiguration: names the in-memory store a Realm works on.
package io.realm;

/**
 * Configuration of a Realm. Only the name matters: every Realm opened with the same name shares
 * one in-memory store for the life of the process.
 */
public class RealmConfiguration {

    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    /**
     * Name of the store, "default.realm" unless the builder set another.
     */
    String getName() {
        return name;
    }

    /**
     * Builds a {@link RealmConfiguration}.
     */
    public static class Builder {

        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Accepted for the app's set-up. The store lives only in memory, so no stored data ever
         * has an older schema.
         */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /**
         * Accepted for the app's set-up; no migration is ever needed (see schemaVersion).
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
