// Stand-in for io.realm.Realm (Realm's native library can't run on the JVM): an in-memory store kept for the process.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static Context appContext;
    private static final Map<String, Realm> instances = new HashMap<>();
    static Realm last;

    final Map<Class<?>, List<RealmObject>> store = new HashMap<>();
    final List<Runnable> listeners = new ArrayList<>();
    // objects created in the open write transaction; null when none is open
    private List<RealmObject> created;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        if (app != appContext) {
            // a different Application is a new app process: start with an empty store
            appContext = app;
            instances.clear();
            last = null;
        }
    }

    public static Realm getInstance(String name) {
        Realm realm = instances.get(name);
        if (realm == null) {
            realm = new Realm();
            instances.put(name, realm);
        }
        last = realm;
        return realm;
    }

    public void beginTransaction() {
        if (created != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        created = new ArrayList<>();
    }

    /**
     * This does not check for an open transaction; Realm throws IllegalStateException.
     */
    public void commitTransaction() {
        created = null;
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    public void cancelTransaction() {
        for (RealmObject object : created) {
            object.deleteFromRealm();
        }
        created = null;
    }

    public void close() {
        // nothing to release: the in-memory store stays for the process, as Realm's file would
    }

    /**
     * Outside a write transaction this still adds the object; Realm throws IllegalStateException.
     */
    public <E extends RealmObject> E createObject(Class<E> cls) {
        E object;
        try {
            object = cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        object.realm = this;
        objectsOf(cls).add(object);
        if (created != null) {
            created.add(object);
        }
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(this, cls);
    }

    List<RealmObject> objectsOf(Class<?> cls) {
        List<RealmObject> objects = store.get(cls);
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(cls, objects);
        }
        return objects;
    }
}
