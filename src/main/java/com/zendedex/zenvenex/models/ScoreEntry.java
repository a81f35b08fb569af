/*
 * A Realm-stored score row holding a sort key, an integer game-type code and four integer values,
 * with plain getters and setters. gameType() turns the stored code into a GameType for callers.
 */
package com.zendedex.zenvenex.models;

import game.GameType;

import io.realm.RealmObject;

public class ScoreEntry extends RealmObject {

    private int sort;

    /**
     * Game-type code read by gameType(): 0 is KING, 1 QUEENS, 2 DIAMONDS, 3 COLLECTIONS, 4 TRIX
     * and 5 COMPLEX.
     */
    private int type;
    private int value0;
    private int value1;
    private int value2;
    private int value3;

    /**
     * Realm builds managed objects through a public no-argument constructor, so this one must stay
     * even though it is empty.
     */
    public ScoreEntry() {

    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }

    public int getValue0() {
        return value0;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    public int getValue3() {
        return value3;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue0(int value) {
        value0 = value;
    }

    public void setValue1(int value) {
        value1 = value;
    }

    public void setValue2(int value) {
        value2 = value;
    }

    public void setValue3(int value) {
        value3 = value;
    }

    /**
     * Any code outside 0 to 5, for example 9 or -1, falls back to KING.
     */
    public GameType gameType() {
        switch (type) {
            case 0: return GameType.KING;
            case 1: return GameType.QUEENS;
            case 2: return GameType.DIAMONDS;
            case 3: return GameType.COLLECTIONS;
            case 4: return GameType.TRIX;
            case 5: return GameType.COMPLEX;
            default:
                return GameType.KING;
        }
    }
}
