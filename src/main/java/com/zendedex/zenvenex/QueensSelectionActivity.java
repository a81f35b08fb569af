/*
 * Configures the shared score-selection screen for Queens: up to four selections worth 25 points
 * each, doubling allowed, and one image per queen.
 */
package com.zendedex.zenvenex;

import game.GameType;

import android.os.Bundle;

public class QueensSelectionActivity extends ScoreSelectionActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		maxSelections = 4;
		pointValue = 25;
		doublingAvailable = true;
		gameType = GameType.QUEENS;
		cardDrawables = new int[] { R.drawable.card_queen_club, R.drawable.card_queen_diamond,
				R.drawable.card_queen_heart, R.drawable.card_queen_spade };
		super.onCreate(savedInstanceState);
	}
}
