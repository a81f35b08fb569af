/*
 * Sets up the shared score-selection screen for the collections game with up to 13 selections and
 * one card image, then reads its point value from the intent.
 */
package com.zendedex.zenvenex;

import game.GameType;

import android.os.Bundle;

public class CollectionsSelectionActivity extends ScoreSelectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        maxSelections = 13;
        cardDrawables = new int[] { R.drawable.card_collections };
        gameType = GameType.COLLECTIONS;
        super.onCreate(savedInstanceState);
        // Read after super.onCreate. Without a collection_score extra it is 15.
        pointValue = getIntent().getIntExtra("collection_score", 15);
    }
}
