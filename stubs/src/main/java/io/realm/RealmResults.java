// Stand-in for Realm's RealmResults (Realm needs native code that can't run here): a live view
// that re-runs its query on every size() and get(), so later adds and removes show up.
package io.realm;

import java.util.AbstractList;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.realm.select(query).get(index);
    }

    @Override
    public int size() {
        return query.realm.select(query).size();
    }

    /** Removes every object matching now; must be called inside a transaction. */
    public boolean deleteAllFromRealm() {
        return query.realm.delete(query);
    }
}
