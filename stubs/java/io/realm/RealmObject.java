// Stand-in for Realm's io.realm.RealmObject: the base class of the app's model classes. The
// in-memory Realm stand-in stores plain instances of the models, so this class carries nothing.
package io.realm;

/**
 * Base class of the stored model classes. Their fields are read and written by reflection, by
 * their declared names.
 */
public abstract class RealmObject {
}
