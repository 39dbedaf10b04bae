// Stand-in for Realm's io.realm.internal.RealmObjectProxy: the interface of generated managed
// subclasses. The in-memory Realm stand-in never creates such subclasses, so no object implements it.
package io.realm.internal;

/**
 * Implemented by managed proxy subclasses of model classes; the models call it from their
 * constructors only when {@code this} is such a proxy.
 */
public interface RealmObjectProxy {

    /**
     * Attaches the proxy to the Realm that created it.
     */
    void realm$injectObjectContext();
}
