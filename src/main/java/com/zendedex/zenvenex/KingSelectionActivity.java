/*
 * Configures the shared score-selection screen for the King game: one selection worth 75 points,
 * doubling allowed and one card image, all set before super.onCreate runs.
 */
package com.zendedex.zenvenex;

import game.GameType;

import android.os.Bundle;

public class KingSelectionActivity extends ScoreSelectionActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		maxSelections = 1;
		pointValue = 75;
		doublingAvailable = true;
		gameType = GameType.KING;
		cardDrawables = new int[] { R.drawable.card_king_diamond };
		super.onCreate(savedInstanceState);
	}

}
