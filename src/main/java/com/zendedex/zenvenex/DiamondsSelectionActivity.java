/*
 * Sets up the shared score-selection screen for the diamonds game with up to 13 selections and one
 * card image, then reads its point value from the intent.
 */
package com.zendedex.zenvenex;

import game.GameType;

import android.os.Bundle;

public class DiamondsSelectionActivity extends ScoreSelectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        maxSelections = 13;
        cardDrawables = new int[] { R.drawable.card_dia };
        gameType = GameType.DIAMONDS;
        super.onCreate(savedInstanceState);
        // Read after super.onCreate. Without a diamond_score extra it is 10.
        pointValue = getIntent().getIntExtra("diamond_score", 10);
    }
}
