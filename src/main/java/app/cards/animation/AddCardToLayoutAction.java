/*
 * Completion action run when a card's fly-in animation ends: it records the landed card as a
 * CardState in the destination layout's list and asks that layout to redraw and re-measure.
 */
package app.cards.animation;

import android.graphics.drawable.Drawable;

import com.zendedex.zenvenex.views.CardsLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import model.CardState;
import model.PlayerRecord;
import widgets.CardImageView;

public final class AddCardToLayoutAction implements Function0 {
    public final CardsLayout cardsLayout;
    public final int rank;
    public final CardImageView cardView;
    public final PlayerRecord doubler;

    public AddCardToLayoutAction(CardsLayout cardsLayout, int rank, CardImageView cardView, PlayerRecord doubler) {
        this.cardsLayout = cardsLayout;
        this.rank = rank;
        this.cardView = cardView;
        this.doubler = doubler;
    }

    @Override
    public final Object invoke() {
        Drawable drawable = this.cardView.getCardImage().getDrawable();
        // The doubler's seat index becomes the card's owner, and -1 marks a card taken with no
        // doubler.
        int owner = this.doubler != null ? this.doubler.index : -1;
        CardState state = new CardState(this.rank, drawable, owner);
        this.cardsLayout.cards.add(state);
        this.cardsLayout.invalidate();
        // requestLayout comes after invalidate so the layout measures and places its children
        // again for the card just added to its list.
        this.cardsLayout.requestLayout();
        return Unit.INSTANCE;
    }
}
