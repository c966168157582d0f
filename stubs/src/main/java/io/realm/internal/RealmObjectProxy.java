// Stand-in for Realm's RealmObjectProxy (Realm needs native code that can't run here): the
// interface of the managed-object classes Realm generates.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
