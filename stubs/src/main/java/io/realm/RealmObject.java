// Stand-in for io.realm.RealmObject (Realm Java): base class of the stored objects.
package io.realm;

public abstract class RealmObject {
    /** Removes this object from the store; the file is written at the next commit. */
    public final void deleteFromRealm() {
        // No transaction needed, unlike Realm.
        Realm.store.remove(this);
    }
}
