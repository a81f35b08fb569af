// Stand-in for io.realm.RealmQuery (Realm's native library can't run on the JVM): filters stored objects or a list by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    final Realm realm;
    private final Class<?> cls;
    private final List<E> list;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<?> cls) {
        this.realm = realm;
        this.cls = cls;
        this.list = null;
    }

    RealmQuery(Realm realm, List<E> list) {
        this.realm = realm;
        this.cls = null;
        this.list = list;
    }

    /**
     * Field names go unchecked until the query runs, then read throws; Realm rejects an unknown
     * field as the condition is added.
     */
    public RealmQuery<E> equalTo(String field, String value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String field, int value) {
        return equalTo(field, Integer.valueOf(value));
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, null);
    }

    // the matching objects in the store (or list) as it is now
    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> source = list != null ? new ArrayList<>(list) : (List<E>) new ArrayList<>(realm.objectsOf(cls));
        List<E> found = new ArrayList<>();
        for (E e : source) {
            if (e instanceof RealmObject && !((RealmObject) e).isValid()) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < fields.size() && match; i++) {
                // Objects.equals means an Integer never matches a long or short field, though
                // Realm matches them by number.
                match = Objects.equals(read(e, fields.get(i)), values.get(i));
            }
            if (match) {
                found.add(e);
            }
        }
        return found;
    }

    static Object read(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException("No field '" + name + "' in " + object.getClass().getName());
    }
}
