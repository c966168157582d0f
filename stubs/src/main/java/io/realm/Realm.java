// Stand-in for Realm (it needs native code that can't run here): a small object store kept in
// memory and written whole to one file, by Java serialization, at each commit.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Realm {
    private static File storeFile;
    private static Realm instance;

    private final File file;
    /** Managed proxy instances, in insertion order. */
    private final List<RealmObject> objects = new ArrayList<>();
    private Thread writer;

    public static synchronized void init(Context context) {
        storeFile = new File(context.getFilesDir(), "default.realm");
        instance = null;
    }

    /**
     * Unlike Realm, which gives each thread its own instance and throws when an instance is used
     * on another thread, this stub hands the same single instance to every thread.
     */
    public static synchronized Realm getDefaultInstance() {
        if (storeFile == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        }
        if (instance == null) {
            instance = new Realm(storeFile);
        }
        return instance;
    }

    private Realm(File file) {
        this.file = file;
        if (!file.exists()) {
            return;
        }
        try (InputStream raw = new FileInputStream(file);
             ObjectInputStream in = new ObjectInputStream(raw) {
                 @Override
                 protected Class<?> resolveClass(ObjectStreamClass desc)
                         throws IOException, ClassNotFoundException {
                     try {
                         return Class.forName(desc.getName(), false, Realm.class.getClassLoader());
                     } catch (ClassNotFoundException e) {
                         return super.resolveClass(desc); // primitive types
                     }
                 }
             }) {
            for (Object o : (List<?>) in.readObject()) {
                objects.add((RealmObject) o);
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /** A nested transaction is an error, as in Realm. */
    public synchronized void beginTransaction() {
        if (writer != null) {
            throw new IllegalStateException("Nested transactions are not allowed");
        }
        writer = Thread.currentThread();
    }

    public synchronized void commitTransaction() {
        checkInTransaction();
        try {
            File tmp = new File(file.getPath() + ".tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeObject(new ArrayList<Object>(objects));
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        } finally {
            writer = null;
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Class<?> model = modelClass(object);
        E copy;
        try {
            // The copy is a plain subclass, so its setters change it directly with no transaction
            // check, unlike a Realm-managed object, which throws when changed outside a
            // transaction.
            copy = (E) Class.forName("io.realm." + model.getSimpleName() + "RealmProxy")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(model + " is not part of the schema", e);
        }
        // Fields are copied shallowly. Only a RealmList gets a new list, and its elements and any
        // other object fields stay shared with the argument, whereas Realm copies linked objects
        // into the store too.
        Field key = null;
        for (Class<?> c = model; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod)) {
                    continue;
                }
                f.setAccessible(true);
                Object value = read(f, object);
                if (value instanceof RealmList) { // the managed object gets its own list
                    RealmList<Object> list = new RealmList<>();
                    list.addAll((RealmList<?>) value);
                    value = list;
                }
                try {
                    f.set(copy, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    key = f;
                }
            }
        }
        if (key == null) {
            throw new IllegalArgumentException(model.getSimpleName() + " has no primary key");
        }
        Object id = read(key, copy);
        for (int i = 0; i < objects.size(); i++) {
            RealmObject o = objects.get(i);
            if (modelClass(o) == model && Objects.equals(id, read(key, o))) {
                objects.set(i, copy);
                return copy;
            }
        }
        objects.add(copy);
        return copy;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** The stored objects matching the query now, in insertion order. */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> select(RealmQuery<E> query) {
        List<E> result = new ArrayList<>();
        for (RealmObject o : objects) {
            if (query.matches(o)) {
                result.add((E) o);
            }
        }
        return result;
    }

    synchronized boolean delete(RealmQuery<?> query) {
        checkInTransaction();
        boolean removed = false;
        for (int i = objects.size() - 1; i >= 0; i--) {
            if (query.matches(objects.get(i))) {
                objects.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    private void checkInTransaction() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static Class<?> modelClass(Object o) {
        return o instanceof RealmObjectProxy ? o.getClass().getSuperclass() : o.getClass();
    }

    static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
