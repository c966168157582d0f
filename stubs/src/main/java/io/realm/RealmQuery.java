// Stand-in for Realm's RealmQuery (Realm needs native code that can't run here): equalTo
// conditions on String fields, ANDed, run against the Realm stand-in's stored objects.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Any declared field is accepted and compared with Objects.equals, so a field of another type
     * matches only when both values are null; Realm rejects such a type mismatch with
     * IllegalArgumentException.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = null;
        for (Class<?> c = clazz; c != null && field == null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName);
        }
        field.setAccessible(true);
        fields.add(field);
        values.add(value);
        return this;
    }

    public E findFirst() {
        List<E> found = realm.select(this);
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    boolean matches(Object o) {
        if (!clazz.isInstance(o)) {
            return false;
        }
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(values.get(i), Realm.read(fields.get(i), o))) {
                return false;
            }
        }
        return true;
    }
}
