package app.cards.animation;

import androidx.lifecycle.z_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import basics.Done;
import functions.SingleArgFunction;
import games.GameType;
import model.PlayerRecord;

/**
 * Takes the player picked as doubler. It animates a card from the shared pile to the clicking
 * player's layout with the doubler recorded as owner, so a later undo deducts that player's
 * points.
 */
public final class DoublerCallback implements SingleArgFunction {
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
        Done result;
        if (registry != null) {
            ArrayList players = game.getViewModel().players;
            PlayerRecord card = this.card;
            // The slot is the card count of the record at this player's seat in the view model's
            // player list.
            z_2 cardsLive = (z_2) ((Map) ((PlayerRecord) players.get(card.seat)).cards).get(gameType);
            List cards;
            int size;
            if (cardsLive != null && (cards = (List) cardsLive.d()) != null) {
                size = cards.size();
            } else {
                size = 0;
            }
            registry.moveCard(gameType, card, size, countAvailable, doubler);
            result = Done.INSTANCE;
        } else {
            // Returns null and moves nothing when no CardAnimator is attached.
            result = null;
        }
        return result;
    }
}
