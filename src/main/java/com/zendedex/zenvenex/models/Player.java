package com.zendedex.zenvenex.models;

import io.realm.RealmObject;

/**
 * Realm-stored player, or team when isTeam is set.
 */
public class Player extends RealmObject {

    /**
     * Shown as the tab title on the complex screen; the tests use single letters.
     */
    private String name;
    private boolean isTeam;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsTeam(boolean isTeam) {
        this.isTeam = isTeam;
    }
}
