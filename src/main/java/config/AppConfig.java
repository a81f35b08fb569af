/*
 * Holds the one Realm setup whose file RealmProvider opens.
 */
package config;

import setup.RealmSetup;

public final class AppConfig {
    public static final RealmSetup setup = new RealmSetup("zenvenex.realm");
}
