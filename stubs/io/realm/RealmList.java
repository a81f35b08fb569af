// Stand-in for io.realm.RealmList (Realm's native library can't run on the JVM): a plain list of models with queries and change listeners.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    public E last() {
        return get(size() - 1);
    }

    /**
     * This works on a plain list here; Realm throws for unmanaged lists.
     */
    public RealmQuery<E> where() {
        return new RealmQuery<>(Realm.last, this);
    }

    public void addChangeListener(RealmChangeListener<RealmList<E>> listener) {
        if (Realm.last != null) {
            Realm.last.listeners.add(() -> listener.onChange(this));
        }
    }

    @Override
    public boolean isManaged() {
        return false;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
