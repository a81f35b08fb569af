/*
 * Realm model of one game, opened by its id through the "game_id" intent extra. players holds two
 * entries in a teams game and four otherwise. kingdoms keeps play order, and each kingdom nests
 * its own score entries. The options (teams, doubling, complex and diamond score) are set through
 * plain setters inside a Realm transaction, as the complex screen test does when it creates a
 * game.
 */
package com.zendedex.zenvenex.models;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

/**
 * Realm-stored game: its players (two teams or four singles), its kingdoms in order and its
 * options.
 */
public class Game extends RealmObject {

    /**
     * Key passed between screens as the "game_id" extra; the test fills it with a random UUID
     * string.
     */
    private String id;
    private RealmList<Player> players;
    /**
     * Kingdoms in play order; GameState walks them in this order to build running totals.
     */
    private RealmList<Kingdom> kingdoms;
    private boolean concluded;
    private boolean isTeams;
    private boolean doubling;
    private boolean isComplex;
    /**
     * Per-card diamond penalty on the complex screen: the tests show 13 diamonds costing 130 at 10
     * and 195 at 15.
     */
    private int diamondScore;
    private Date creationDate;
    private Date accessDate;

    public String getId() {
        return id;
    }

    public RealmList<Player> getPlayers() {
        return players;
    }

    public RealmList<Kingdom> getKingdoms() {
        return kingdoms;
    }

    public boolean isConcluded() {
        return concluded;
    }

    public boolean isTeams() {
        return isTeams;
    }

    public boolean isDoubling() {
        return doubling;
    }

    public boolean isComplex() {
        return isComplex;
    }

    public int getDiamondScore() {
        return diamondScore;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlayers(RealmList<Player> players) {
        this.players = players;
    }

    public void setKingdoms(RealmList<Kingdom> kingdoms) {
        this.kingdoms = kingdoms;
    }

    public void setConcluded(boolean concluded) {
        this.concluded = concluded;
    }

    public void setIsTeams(boolean isTeams) {
        this.isTeams = isTeams;
    }

    public void setDoubling(boolean doubling) {
        this.doubling = doubling;
    }

    public void setIsComplex(boolean isComplex) {
        this.isComplex = isComplex;
    }

    public void setDiamondScore(int diamondScore) {
        this.diamondScore = diamondScore;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setAccessDate(Date accessDate) {
        this.accessDate = accessDate;
    }
}
