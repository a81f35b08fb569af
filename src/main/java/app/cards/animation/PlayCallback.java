package app.cards.animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import game.GameType;
import model.PlayerRecord;

/**
 * Runs when a player is picked in the dialog. It first animates the card through DoublerCallback,
 * then applies the doubling in the view model, matching the single-candidate path.
 */
public final class PlayCallback implements Function1 {
    public final DoublerCallback doubler;
    public final DoublerSelectionFragment game;
    public final PlayerRecord card;
    public final GameType type;

    public PlayCallback(DoublerCallback doublerCallback, DoublerSelectionFragment doublerSelectionFragment, PlayerRecord playerRecord, GameType gameType) {
        this.doubler = doublerCallback;
        this.game = doublerSelectionFragment;
        this.card = playerRecord;
        this.type = gameType;
    }

    @Override
    public final Object invoke(Object obj) {
        PlayerRecord picked = (PlayerRecord) obj;
        this.doubler.invoke(picked);
        this.game.getViewModel().applyDoubling(this.card, picked, this.type);
        return Unit.INSTANCE;
    }
}
