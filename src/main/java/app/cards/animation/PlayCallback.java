/*
 * Runs after a pick in PlayerPickerDialog: it first animates the card through DoublerCallback,
 * then has the view model apply the doubling for the clicked player, the picked doubler and the
 * type, the same two steps CardClickListener takes directly when only one candidate exists.
 */
package app.cards.animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import game.GameType;
import model.PlayerRecord;

public final class PlayCallback implements Function1 {
    public final DoublerCallback doublerCallback;
    public final DoublerSelectionFragment fragment;
    public final PlayerRecord player;
    public final GameType type;

    public PlayCallback(DoublerCallback doublerCallback, DoublerSelectionFragment fragment, PlayerRecord player, GameType type) {
        this.doublerCallback = doublerCallback;
        this.fragment = fragment;
        this.player = player;
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        PlayerRecord picked = (PlayerRecord) obj;
        this.doublerCallback.invoke(picked);
        this.fragment.getViewModel().applyDoubling(this.player, picked, this.type);
        return Unit.INSTANCE;
    }
}
