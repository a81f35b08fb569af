/*
 * Starts the fly-in of a doubled card for the clicked player once a doubler is known. It reads
 * that player's current card count of the type from the view model as the destination slot and
 * asks the fragment's CardAnimator to move the card with the doubler recorded as owner. It returns
 * Unit when an animator exists and null otherwise, and it leaves the model change to applyDoubling
 * at its call sites.
 */
package app.cards.animation;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import game.GameType;
import model.PlayerRecord;

public final class DoublerCallback implements Function1 {
    public final DoublerSelectionFragment fragment;
    public final GameType type;
    public final PlayerRecord player;

    public DoublerCallback(DoublerSelectionFragment fragment, GameType type, PlayerRecord player) {
        this.fragment = fragment;
        this.type = type;
        this.player = player;
    }

    @Override
    public final Object invoke(Object obj) {
        PlayerRecord doubler = (PlayerRecord) obj;
        // countAvailable becomes the rank of the landed card, as in the undoubled take in
        // CardClickListener.
        int countAvailable = fragment.countAvailable(type);
        CardAnimator registry = fragment.registry;
        Unit result;
        if (registry != null) {
            ArrayList players = fragment.getViewModel().players;
            // The player is looked up by seat index in the view model's list, and a missing or
            // empty list gives slot 0.
            MutableLiveData cardsLive = (MutableLiveData) ((Map) ((PlayerRecord) players.get(player.index)).cards).get(type);
            List cards;
            int size;
            if (cardsLive != null && (cards = (List) cardsLive.getValue()) != null) {
                size = cards.size();
            } else {
                size = 0;
            }
            registry.moveCard(type, player, size, countAvailable, doubler);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }
}
