package app.cards.animation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendedex.zenvenex.ScoreSelectionActivity;

import game.GameType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * One listener serves several buttons. Mode 0 returns the results and closes, mode 1 doubles, and
 * any other mode is handled as a player button.
 */
public final class ScoreSelectionClickListener implements View.OnClickListener {
    public final int mode;
    public final ScoreSelectionActivity activity;

    public ScoreSelectionClickListener(ScoreSelectionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ScoreSelectionActivity obj = this.activity;
        switch (this.mode) {
            case 0:
                final int i = ScoreSelectionActivity.DEFAULT_COUNT;

                Intent data = new Intent();
                data.putExtra("value0", obj.points[0]);
                data.putExtra("value1", obj.points[1]);
                data.putExtra("value2", obj.points[2]);
                data.putExtra("value3", obj.points[3]);
                data.putExtra("game_type", obj.gameType.ordinal());
                data.putExtra("kingdom_id", obj.kingdomId);

                // The result is set before finish() so the caller receives the four scores, the
                // game type ordinal and the kingdom id.
                obj.setResult(Activity.RESULT_OK, data);
                if (obj.gameType == GameType.TRIX) {
                    String scoresStr = "";
                    // Each value gets a trailing separator, e.g. scores {3, 0, 5, 2} give "3, 0,
                    // 5, 2, ".
                    for (int y : obj.points) {
                        scoresStr = scoresStr.concat(y + ", ");
                    }
                    String cardsStr = "";
                    for (int z : obj.cardCounts) {
                        cardsStr = cardsStr.concat(z + ", ");
                    }

                    // Record diagnostics when a player's score is missing
                    if (((obj.points[0] == 0) || (obj.points[1] == 0))) {
                        FirebaseCrashlytics.getInstance().log("is teams: " + obj.isTeams);
                        FirebaseCrashlytics.getInstance().log("is doubling: " + obj.doublingEnabled);
                        FirebaseCrashlytics.getInstance().log("kingdom id: " + obj.kingdomId);
                        FirebaseCrashlytics.getInstance().log("selected cards: " + obj.selectedCount);
                        FirebaseCrashlytics.getInstance().log("card counts: " + cardsStr);
                        FirebaseCrashlytics.getInstance().log("scores: " + scoresStr);
                        for (String s : obj.log) {
                            FirebaseCrashlytics.getInstance().log(s);
                        }
                        // Thrown and caught at once only to hand recordException an exception
                        // object. It never leaves this block, so finish() still runs.
                        try {
                            throw new MissingScoresException("Missing player scores: " + scoresStr);
                        } catch (MissingScoresException exception) {
                            FirebaseCrashlytics.getInstance().recordException(exception);
                        }
                    }
                }
                obj.finish();
                break;
            case 1:
                obj.onDouble(view);
                break;
            default:
                obj.onPlayerButtonClicked(view);
                break;
        }
    }
}
