package app.cards.animation;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import game.GameType;
import model.PlayerRecord;

/**
 * Takes the player picked as doubler. It animates a card from the shared pile to the clicking
 * player's layout with the doubler recorded as owner, so a later undo deducts that player's
 * points.
 */
public final class DoublerCallback implements Function1 {
    public final DoublerSelectionFragment game;
    public final GameType seat;
    public final PlayerRecord card;

    public DoublerCallback(DoublerSelectionFragment game2, GameType gameType, PlayerRecord playerRecord) {
        this.game = game2;
        this.seat = gameType;
        this.card = playerRecord;
    }

    @Override
    public final Object invoke(Object obj) {
        PlayerRecord doubler = (PlayerRecord) obj;
        GameType gameType = this.seat;
        DoublerSelectionFragment game = this.game;
        int countAvailable = game.countAvailable(gameType);
        CardAnimator registry = game.registry;
        Unit result;
        if (registry != null) {
            ArrayList players = game.getViewModel().players;
            PlayerRecord card = this.card;
            // The slot is the card count of the record at this player's seat in the view model's
            // player list.
            MutableLiveData cardsLive = (MutableLiveData) ((Map) ((PlayerRecord) players.get(card.index)).cards).get(gameType);
            List cards;
            int size;
            if (cardsLive != null && (cards = (List) cardsLive.getValue()) != null) {
                size = cards.size();
            } else {
                size = 0;
            }
            registry.moveCard(gameType, card, size, countAvailable, doubler);
            result = Unit.INSTANCE;
        } else {
            // Returns null and moves nothing when no CardAnimator is attached.
            result = null;
        }
        return result;
    }
}
