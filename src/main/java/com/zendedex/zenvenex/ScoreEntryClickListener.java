/*
 * Opens the score screen to edit one existing score entry. The clicked view's tag is the entry's
 * index in the fragment's kingdom scores, and the intent carries that entry's type, the fragment's
 * game settings and the kingdom id.
 */
package com.zendedex.zenvenex;

import android.content.Intent;
import android.view.View;

import com.zendedex.zenvenex.models.ScoreEntry;

public final class ScoreEntryClickListener implements View.OnClickListener
{
    public final GameViewActivity.KingdomScoresFragment fragment;

    public ScoreEntryClickListener(GameViewActivity.KingdomScoresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // The tag must be an Integer, or unboxing it fails.
        int selectedEntry = (int) view.getTag();
        ScoreEntry scoreEntry = fragment.kingdom.getScores().get(selectedEntry);
        Intent scoreIntent = GameViewActivity.createScoreIntent(
                fragment.getActivity(),
                scoreEntry.getType(),
                fragment.players,
                fragment.isTeams,
                fragment.isDoubling,
                fragment.game
        );
        scoreIntent.putExtra("kingdom_id", fragment.kingdom.getId());
        // Started through the hosting activity, so that activity's onActivityResult receives
        // request code 323.
        fragment.getActivity().startActivityForResult(scoreIntent, 323);
    }
}
