// Stand-in for Realm's RealmList (Realm needs native code that can't run here): a plain
// ArrayList, Serializable through it.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
