// Stand-in for io.realm.RealmResults (Realm Java): a live list, every read runs its query again;
// iteration walks a snapshot, so objects may be deleted while iterating.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.run().get(index);
    }

    @Override
    public int size() {
        return query.run().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(query.run()).iterator();
    }

    /**
     * Needs no open transaction here, unlike Realm.
     */
    public void deleteFromRealm(int location) {
        get(location).deleteFromRealm();
    }
}
