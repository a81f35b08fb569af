// Stand-in for io.realm.RealmResults (Realm's native library can't run on the JVM): a live query result, re-run on every read.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort order;

    RealmResults(RealmQuery<E> query, String sortField, Sort order) {
        this.query = query;
        this.sortField = sortField;
        this.order = order;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<E> current() {
        List<E> found = query.run();
        if (sortField != null) {
            found.sort((a, b) -> {
                int c = ((Comparable) RealmQuery.read(a, sortField)).compareTo(RealmQuery.read(b, sortField));
                return order == Sort.DESCENDING ? -c : c;
            });
        }
        return found;
    }

    @Override
    public E get(int index) {
        return current().get(index);
    }

    @Override
    public int size() {
        return current().size();
    }

    public RealmResults<E> sort(String field, Sort order) {
        return new RealmResults<>(query, field, order);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // Fires after every commit of this Realm, at once and even when the results stay the same;
        // Realm notifies later, when the results change.
        query.realm.listeners.add(() -> listener.onChange(this));
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
