/*
 * Click handler that turns the doubling results in ComplexSelectionActivity's model into
 * per-category score columns, returns them as the activity result and finishes the activity. It
 * builds a JSON object with KING, QUEENS, DIAMONDS and COLLECTIONS arrays, each with four
 * integers. For every player and every category that player holds cards for, it takes the column's
 * entry at the player's index, subtracts a penalty for each card and adds the player's stored
 * score for that category. The JSON string and the COMPLEX game type ordinal go back in the result
 * intent.
 */
package app.cards.animation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.zendedex.zenvenex.ComplexSelectionActivity;

import model.CardState;
import model.PlayerRecord;
import game.GameType;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SubmitClickListener implements View.OnClickListener {
    public final ComplexSelectionActivity activity;

    public SubmitClickListener(ComplexSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // One score column per player for each doublable category
            JSONObject scores = new JSONObject();
            scores.put("KING", new JSONArray());
            scores.put("QUEENS", new JSONArray());
            scores.put("DIAMONDS", new JSONArray());
            scores.put("COLLECTIONS", new JSONArray());
            // Every column starts as four zeros, slots 0 to 3 by player index, so getInt(index)
            // below reads 0 before any write. An index above 3 makes getInt throw a JSONException.
            Iterator<String> keys = scores.keys();
            while (keys.hasNext()) {
                JSONArray column = scores.getJSONArray(keys.next());
                column.put(0);
                column.put(0);
                column.put(0);
                column.put(0);
            }
            for (PlayerRecord player : activity.getModel().players) {
                // Each category in the player's cards map is handled once; categories beyond
                // ordinal 3 match no branch and write nothing.
                for (GameType category : player.cards.keySet()) {
                    int ordinal = category.ordinal();
                    Object playerScores = player.scores;
                    Object playerCards = player.cards;
                    int index = player.index;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal == 3) {
                                    JSONArray column = scores.getJSONArray("COLLECTIONS");
                                    int total = scores.getJSONArray("COLLECTIONS").getInt(index);
                                    int diamondScore = activity.getModel().diamondScore;
                                    // The per-entry deduction depends on the diamond scoring mode
                                    int perEntry = 10;
                                    // Example: with diamondScore 10, three collections cards
                                    // deduct 3 × 15 = 45; with any other diamondScore each card
                                    // deducts 10.
                                    if (diamondScore == 10) {
                                        perEntry = 15;
                                    }
                                    Object cardsData = ((Map) playerCards).get(category);
                                    Object cards = ((MutableLiveData) cardsData).getValue();
                                    int adjusted = total - ((Collection) cards).size() * perEntry;
                                    Object scoreData = ((Map) playerScores).get(GameType.COLLECTIONS);
                                    Object score = ((MutableLiveData) scoreData).getValue();
                                    column.put(index, ((Number) score).intValue() + adjusted);
                                }
                            } else {
                                JSONArray column = scores.getJSONArray("DIAMONDS");
                                int total = scores.getJSONArray("DIAMONDS").getInt(index);
                                int diamondScore = activity.getModel().diamondScore;
                                Object cardsData = ((Map) playerCards).get(category);
                                Object cards = ((MutableLiveData) cardsData).getValue();
                                // Each diamonds card deducts the model's diamondScore itself, so
                                // two cards at 15 give -30.
                                int adjusted = total - ((Collection) cards).size() * diamondScore;
                                Object scoreData = ((Map) playerScores).get(GameType.DIAMONDS);
                                Object score = ((MutableLiveData) scoreData).getValue();
                                column.put(index, ((Number) score).intValue() + adjusted);
                            }
                        } else {
                            int total = scores.getJSONArray("QUEENS").getInt(index);
                            Object cardsData = ((Map) playerCards).get(category);
                            Object cards = ((MutableLiveData) cardsData).getValue();
                            int penalty = 0;
                            for (CardState card : (List<CardState>) cards) {
                                // Each card costs 25, or 50 when its owner isn't -1; the king
                                // below works the same way with 75 and 150.
                                penalty -= card.owner != -1 ? 50 : 25;
                            }
                            Object scoreData = ((Map) playerScores).get(GameType.QUEENS);
                            Object score = ((MutableLiveData) scoreData).getValue();
                            // Example: two queens, one with owner -1 and one with another owner,
                            // give -25 - 50 = -75, added to the column's 0 and the player's stored
                            // queens score.
                            int result = ((Number) score).intValue() + (total + penalty);
                            scores.getJSONArray("QUEENS").put(index, result);
                        }
                    } else {
                        int total = scores.getJSONArray("KING").getInt(index);
                        Object cardsData = ((Map) playerCards).get(category);
                        Object cards = ((MutableLiveData) cardsData).getValue();
                        int penalty = 0;
                        for (CardState card : (List<CardState>) cards) {
                            // Example: one king whose owner is not -1 gives -150; with owner -1 it
                            // gives -75.
                            penalty -= card.owner != -1 ? 150 : 75;
                        }
                        Object scoreData = ((Map) playerScores).get(GameType.KING);
                        Object score = ((MutableLiveData) scoreData).getValue();
                        int result = ((Number) score).intValue() + (total + penalty);
                        scores.getJSONArray("KING").put(index, result);
                    }
                }
            }
            Intent intent = new Intent();
            intent.putExtra("complex_scores", scores.toString());
            intent.putExtra("game_type", GameType.COMPLEX.ordinal());
            // setResult comes before finish, so the caller receives RESULT_OK with this intent.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (Throwable thrown) {
            // JSONException from the put and get calls is a checked exception; rethrow lets it
            // leave onClick unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown unchanged and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
