// Stand-in for io.realm.Realm (Realm Java; its native code cannot load on the JVM): a small store
// that keeps the objects in a JSON file in the app's files dir, written on every commit.
package io.realm;

import android.content.Context;

import java.io.File;

public class Realm {
    static RealmStore store;

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Loads the objects from the file of this context; a second call starts again from that file. */
    public static void init(Context context) {
        store = new RealmStore(new File(context.getFilesDir(), "default.realm.json"));
    }

    public static Realm getDefaultInstance() {
        if (store == null) throw new IllegalStateException("Call Realm.init(Context) first");
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Does nothing, unlike Realm, where createObject outside a transaction throws.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
        store.save();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            store.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    /** Nothing to release: the store is shared and written on every commit. */
    public void close() {
    }

    /**
     * A throwing execute leaves its changes in memory here; Realm cancels the transaction.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }
}
