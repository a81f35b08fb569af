// Stand-in for io.realm.RealmObject (Realm's native library can't run on the JVM): base of the stored models.
package io.realm;

public abstract class RealmObject {
    transient Realm realm;
    private transient boolean deleted;

    public boolean isValid() {
        return !deleted;
    }

    public void deleteFromRealm() {
        if (realm != null) {
            realm.objectsOf(getClass()).remove(this);
        }
        deleted = true;
    }
}
