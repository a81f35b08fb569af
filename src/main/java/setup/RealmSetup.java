package setup;

/**
 * The app's Realm configuration: the name of the Realm its games are kept in.
 */
public final class RealmSetup {
    /**
     * RealmProvider hands this name to Realm.getInstance on every open.
     */
    public final String name;

    public RealmSetup(String name) {
        this.name = name;
    }
}
