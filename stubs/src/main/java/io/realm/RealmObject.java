// Stand-in for Realm's RealmObject (Realm needs native code that can't run here): the base class
// of stored models. It has no fields, so nothing of it shows up in Gson JSON or serialized form.
package io.realm;

public abstract class RealmObject {
}
