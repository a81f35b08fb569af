/*
 * Handles clicks on the score selection screen, with the mode given at construction choosing the
 * action. Mode 0 hands the four scores, the game type ordinal and the kingdom id back to the
 * starting activity as an OK result, then closes the screen. Mode 1 goes to the activity's
 * doubling handler, and any other mode goes to its player button handler. In TRIX games where the
 * first or second score is zero, it first logs the activity's state to Crashlytics and records a
 * non-fatal exception.
 */
package app.cards.animation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendedex.zenvenex.ScoreSelectionActivity;

import game.GameType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class ScoreSelectionClickListener implements View.OnClickListener {
    /**
     * Picks the branch taken in onClick and stays fixed for the listener's lifetime.
     */
    public final int mode;
    public final ScoreSelectionActivity activity;

    public ScoreSelectionClickListener(ScoreSelectionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Intent data = new Intent();
                // Reads indices 0 to 3, so points must hold at least four entries or this throws.
                data.putExtra("value0", activity.points[0]);
                data.putExtra("value1", activity.points[1]);
                data.putExtra("value2", activity.points[2]);
                data.putExtra("value3", activity.points[3]);
                // Sends the ordinal rather than the enum, so the receiver must map it back using
                // the same GameType order.
                data.putExtra("game_type", activity.gameType.ordinal());
                data.putExtra("kingdom_id", activity.kingdomId);

                // The result has to be set before finish below, or it never reaches the caller.
                activity.setResult(Activity.RESULT_OK, data);
                if (activity.gameType == GameType.TRIX) {
                    // Builds comma-separated text, e.g. points {5, 0, 3, 2} gives "5, 0, 3, 2, "
                    // with a trailing separator.
                    String scoresStr = "";
                    for (int score : activity.points) {
                        scoresStr = scoresStr.concat(score + ", ");
                    }
                    String cardsStr = "";
                    for (int count : activity.cardCounts) {
                        cardsStr = cardsStr.concat(count + ", ");
                    }

                    // Record diagnostics when a player's score is missing
                    if (((activity.points[0] == 0) || (activity.points[1] == 0))) {
                        FirebaseCrashlytics.getInstance().log("is teams: " + activity.isTeams);
                        FirebaseCrashlytics.getInstance().log("is doubling: " + activity.doublingEnabled);
                        FirebaseCrashlytics.getInstance().log("kingdom id: " + activity.kingdomId);
                        FirebaseCrashlytics.getInstance().log("selected cards: " + activity.selectedCount);
                        FirebaseCrashlytics.getInstance().log("card counts: " + cardsStr);
                        FirebaseCrashlytics.getInstance().log("scores: " + scoresStr);
                        // Replays the activity's own log lines so they appear alongside the
                        // recorded exception.
                        for (String s : activity.log) {
                            FirebaseCrashlytics.getInstance().log(s);
                        }
                        // Throwing and catching at once lets Crashlytics report the problem as
                        // non-fatal, so the screen still closes normally.
                        try {
                            throw new MissingScoresException("Missing player scores: " + scoresStr);
                        } catch (MissingScoresException exception) {
                            FirebaseCrashlytics.getInstance().recordException(exception);
                        }
                    }
                }
                activity.finish();
                break;
            case 1:
                activity.onDouble(view);
                break;
            // Any mode other than 0 or 1 passes the clicked view on to the activity's player
            // handler.
            default:
                activity.onPlayerButtonClicked(view);
                break;
        }
    }
}
