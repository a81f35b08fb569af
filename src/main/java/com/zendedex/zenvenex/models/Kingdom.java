package com.zendedex.zenvenex.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-stored kingdom: up to five score entries, one per contract. kingdomNumber is its position
 * in the game's list.
 */
public class Kingdom extends RealmObject {

    private String id;
    private int kingdomNumber;
    /**
     * Starts empty. GameState.update adds one running-total row per entry, so entry order is row
     * order.
     */
    private RealmList<ScoreEntry> scores = new RealmList<>();

    public String getId() {
        return id;
    }

    public int getKingdomNumber() {
        return kingdomNumber;
    }

    public RealmList<ScoreEntry> getScores() {
        return scores;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKingdomNumber(int kingdomNumber) {
        this.kingdomNumber = kingdomNumber;
    }
}
