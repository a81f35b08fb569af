/*
 * Trix variant of the score screen: four cards with no per-card value, where each click ranks a
 * player instead of charging them. The fields are set before super.onCreate because the base
 * onCreate builds the card stack from them.
 */
package com.zendedex.zenvenex;

import game.GameType;

import android.os.Bundle;
import android.view.View;

public class TrixSelectionActivity extends ScoreSelectionActivity {

    /**
     * Points follow pick order: the first player clicked gets 200, then 150, 100 and 50. Each
     * button disables itself when clicked, so a player is ranked only once per round.
     */
    public final int[] trickPoints = {200, 150, 100, 50};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        maxSelections = 4;
        pointValue = 0;
        gameType = GameType.TRIX;
        cardDrawables = new int[]
                {
                        R.drawable.card_spade,
                        R.drawable.card_heart,
                        R.drawable.card_club,
                        R.drawable.card_dia
                };

        super.onCreate(savedInstanceState);
        cardsLayout.setRotateCards(false);
    }

    @Override
    public void onPlayerButtonClicked(View view) {
        view.setEnabled(false);
        int player = (int) view.getTag();
        int pointTarget;
        // In team play, players 0 and 1 score for slot 0 and players 2 and 3 for slot 1. For
        // example, player 3 picked first adds 200 to points[1].
        if(isTeams && player != 0){
            if(player == 1){
                pointTarget = 0;
            }else if(player == 2 || player == 3){
                pointTarget = 1;
            }else{
                pointTarget = player;
            }

        }else{
            pointTarget = player;
        }

        points[pointTarget] += trickPoints[selectedCount];
        selectedCount++;

        playCard(player);

        if (selectedCount == maxSelections) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }

        String string = "player: " + player + ", adjustedPlayer: " + pointTarget + ", isTeams: " + isTeams + ", selectedCards: " + selectedCount;
        log.add(string);
    }
}
