package app.cards.animation;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import model.CardState;
import model.PlayerRecord;
import game.GameType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Shared doubling state for the selection screen: players, the cards left in each category's
 * shared pile and the points per double.
 */
public final class DoublingViewModel extends ViewModel {
    public CardAnimator registry;
    public final ArrayList<PlayerRecord> players = new ArrayList<>();
    // Cards left in each category's shared pile, starting at the category's card count
    public final Object cardCounts;
    public boolean doublingEnabled;
    public boolean selfDoubling;
    public int diamondScore;
    public final int kingPoints;
    public final int otherPoints;

    public DoublingViewModel() {
        this.kingPoints = 75;
        this.otherPoints = 25;
        // Each counter starts at its category's card count and drops by one per card taken.
        this.cardCounts = MapsKt.mapOf(
                new Pair<>(GameType.KING, new MutableLiveData<>(Integer.valueOf(GameType.KING.cardCount()))),
                new Pair<>(GameType.QUEENS, new MutableLiveData<>(Integer.valueOf(GameType.QUEENS.cardCount()))),
                new Pair<>(GameType.DIAMONDS, new MutableLiveData<>(Integer.valueOf(GameType.DIAMONDS.cardCount()))),
                new Pair<>(GameType.COLLECTIONS, new MutableLiveData<>(Integer.valueOf(GameType.COLLECTIONS.cardCount()))));
    }

    /**
     * Records doubler doubling player's card in category: one card leaves the pile, the
     * doubler is credited and a CardState is appended. Does nothing when the category has no
     * counter or its pile is empty.
     */
    public final void applyDoubling(PlayerRecord player, PlayerRecord doubler, GameType category) {
        if (((Map) this.cardCounts).get(category) != null) {
            MutableLiveData remainingData = (MutableLiveData) ((Map) this.cardCounts).get(category);
            if (remainingData != null) {
                Integer remaining = (Integer) remainingData.getValue();
                if (remaining != null && remaining.intValue() == 0) {
                    return;
                }
            }
            Object playerCards = player.cards;
            MutableLiveData cardsData = (MutableLiveData) ((Map) playerCards).get(category);
            if (cardsData != null) {
                List list = (List) cardsData.getValue();
                if (list != null) {
                    MutableLiveData decrementTarget = (MutableLiveData) ((Map) this.cardCounts).get(category);
                    if (decrementTarget != null) {
                        MutableLiveData currentData = (MutableLiveData) ((Map) this.cardCounts).get(category);
                        Integer current = currentData != null ? (Integer) currentData.getValue() : null;
                        decrementTarget.setValue(current.intValue() - 1);
                    }
                    Object doublerScores = doubler.scores;
                    Object doublerScoreData = ((Map) doublerScores).get(category);
                    Object doublerScore = ((MutableLiveData) doublerScoreData).getValue();
                    // A king double is worth 75 and any other 25.
                    int newScore = ((Number) doublerScore).intValue() + (category == GameType.KING ? this.kingPoints : this.otherPoints);
                    // Doubling one's own card still takes a card and is recorded, but earns
                    // nothing.
                    if (!doubler.equals(player)) {
                        MutableLiveData scoreData = (MutableLiveData) ((Map) doublerScores).get(category);
                        if (scoreData != null) {
                            scoreData.setValue(newScore);
                        }
                    }
                    int cardCount = category.cardCount();
                    MutableLiveData latestData = (MutableLiveData) ((Map) this.cardCounts).get(category);
                    Integer latest;
                    int remainingNow;
                    if (latestData != null && (latest = (Integer) latestData.getValue()) != null) {
                        remainingNow = latest;
                    } else {
                        remainingNow = 0;
                    }
                    // The first argument counts cards taken so far: in a 4-card category with 3
                    // now remaining it is 1.
                    list.add(new CardState(cardCount - remainingNow, null, doubler.index));
                    MutableLiveData updatedCards = (MutableLiveData) ((Map) playerCards).get(category);
                    if (updatedCards != null) {
                        updatedCards.setValue(list);
                    }
                }
            }
        }
    }
}
