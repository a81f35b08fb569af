// Stand-in for io.realm.OrderedRealmCollection (Realm's native library can't run on the JVM).
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    boolean isManaged();

    boolean isValid();
}
