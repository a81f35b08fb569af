package app.cards.animation;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import doubling.CardState;
import doubling.DoublingPlayer;
import game.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Shared doubling state for the selection screen: players, remaining doubles per category and the
 * points per double.
 */
public final class DoublingViewModel extends ViewModel {
    public FragmentRegistry registry;
    public final ArrayList<DoublingPlayer> players = new ArrayList<>();
    // Remaining doubles per category, starting at the category's card count
    public final Object scores;
    public boolean doublingEnabled;
    public boolean complete;
    public int diamondScore;
    public final int kingPoints;
    public final int otherPoints;

    public DoublingViewModel() {
        this.kingPoints = 75;
        this.otherPoints = 25;
        // Each counter starts at its category's card count and drops by one per double.
        this.scores = MapsKt.mapOf(
                new Pair<>(Category.KING, new MutableLiveData<>(Integer.valueOf(Category.KING.cardCount()))),
                new Pair<>(Category.QUEENS, new MutableLiveData<>(Integer.valueOf(Category.QUEENS.cardCount()))),
                new Pair<>(Category.DIAMONDS, new MutableLiveData<>(Integer.valueOf(Category.DIAMONDS.cardCount()))),
                new Pair<>(Category.COLLECTIONS, new MutableLiveData<>(Integer.valueOf(Category.COLLECTIONS.cardCount()))));
    }

    /**
     * Records doubler doubling player's card in category: one remaining double is used, the
     * doubler is credited and a CardState is appended. Does nothing when the category has no
     * counter or none remain.
     */
    public final void applyDoubling(DoublingPlayer player, DoublingPlayer doubler, Category category) {
        if (((Map) this.scores).get(category) != null) {
            MutableLiveData remainingData = (MutableLiveData) ((Map) this.scores).get(category);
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
                    MutableLiveData decrementTarget = (MutableLiveData) ((Map) this.scores).get(category);
                    if (decrementTarget != null) {
                        MutableLiveData currentData = (MutableLiveData) ((Map) this.scores).get(category);
                        Integer current = currentData != null ? (Integer) currentData.getValue() : null;
                        decrementTarget.g(current.intValue() - 1);
                    }
                    Object doublerScores = doubler.scores;
                    Object doublerScoreData = ((Map) doublerScores).get(category);
                    Object doublerScore = ((MutableLiveData) doublerScoreData).getValue();
                    // A king double is worth 75 and any other 25.
                    int newScore = ((Number) doublerScore).intValue() + (category == Category.KING ? this.kingPoints : this.otherPoints);
                    // Doubling one's own card still uses a double and is recorded, but earns
                    // nothing.
                    if (!doubler.equals(player)) {
                        MutableLiveData scoreData = (MutableLiveData) ((Map) doublerScores).get(category);
                        if (scoreData != null) {
                            scoreData.g(newScore);
                        }
                    }
                    int cardCount = category.cardCount();
                    MutableLiveData latestData = (MutableLiveData) ((Map) this.scores).get(category);
                    Integer latest;
                    int remainingNow;
                    if (latestData != null && (latest = (Integer) latestData.getValue()) != null) {
                        remainingNow = latest;
                    } else {
                        remainingNow = 0;
                    }
                    // The first argument counts doubles used so far: in a 4-card category with 3
                    // now remaining it is 1.
                    list.add(new CardState(cardCount - remainingNow, null, doubler.index));
                    MutableLiveData updatedCards = (MutableLiveData) ((Map) playerCards).get(category);
                    if (updatedCards != null) {
                        updatedCards.g(list);
                    }
                }
            }
        }
    }
}
