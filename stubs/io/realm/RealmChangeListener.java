// Stand-in for io.realm.RealmChangeListener (Realm's native library can't run on the JVM).
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
