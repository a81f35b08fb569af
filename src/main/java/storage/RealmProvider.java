package storage;

import config.AppConfig;

import io.realm.Realm;

public final class RealmProvider {

    /**
     * Opens the Realm with the app's configuration. Realm.init must have run first.
     */
    public static Realm getRealm() {
        // Each call opens an instance that the caller must close.
        return Realm.getInstance(AppConfig.setup.name);
    }
}
