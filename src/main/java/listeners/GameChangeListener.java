package listeners;

import android.widget.BaseAdapter;

import io.realm.RealmChangeListener;

/**
 * Refreshes the list when a write to the Realm is committed.
 */
public final class GameChangeListener implements RealmChangeListener {
    public final BaseAdapter adapter;

    public GameChangeListener(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChange(Object collection) {
        // Refreshes all rows, since the callback receives the whole collection rather than the
        // changed items.
        adapter.notifyDataSetChanged();
    }
}
