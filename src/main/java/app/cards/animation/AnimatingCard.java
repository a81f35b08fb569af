/*
 * Holds one card move in flight: the floating copy of the card, the AnimatorSet moving it, the key
 * of the pile move it belongs to, the hash of the destination layout and the action to run when it
 * lands. equals, hashCode and toString compare, combine and print all five fields in the usual
 * value-class way, so two holders match only when every part matches.
 */
package app.cards.animation;

import android.animation.AnimatorSet;

import widgets.CardImageView;

public final class AnimatingCard {

    public final CardImageView card;

    public final AnimatorSet animation;

    /**
     * Key built by Arrays.hashCode over the game type and seat index; CardAnimator uses it to find
     * a running move of the same pile and seat.
     */
    public final int gamePlayerHashCode;

    /**
     * hashCode of the destination CardsLayout, compared against a new move's target to decide
     * whether a running move is cancelled.
     */
    public final int destinationLayoutHashCode;

    public final AddCardToLayoutAction completion;


    public AnimatingCard(CardImageView card, AnimatorSet animation, int gamePlayerHashCode, int destinationLayoutHashCode, AddCardToLayoutAction completion) {
        this.card = card;
        this.animation = animation;
        this.gamePlayerHashCode = gamePlayerHashCode;
        this.destinationLayoutHashCode = destinationLayoutHashCode;
        this.completion = completion;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference is equal at once; otherwise the type must match and then every field
        // in turn.
        if (this != other) {
            if (!(other instanceof AnimatingCard)) {
                return false;
            }
            AnimatingCard animatingCard = (AnimatingCard) other;
            if (!this.card.equals(animatingCard.card)) {
                return false;
            }
            if (!this.animation.equals(animatingCard.animation)) {
                return false;
            }
            if (this.gamePlayerHashCode != animatingCard.gamePlayerHashCode) {
                return false;
            }
            if (this.destinationLayoutHashCode != animatingCard.destinationLayoutHashCode) {
                return false;
            }
            if (!this.completion.equals(animatingCard.completion)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.card.hashCode() * 31;
        // Fields are folded with the multiplier 31 as (((card*31 + animation)*31 + player)*31 +
        // layout)*31 + completion, and int overflow simply wraps.
        int hashCode2 = (((this.animation.hashCode() + hashCode) * 31 + this.gamePlayerHashCode) * 31 + this.destinationLayoutHashCode) * 31;
        return this.completion.hashCode() + hashCode2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AnimatingCard(card=");
        sb.append(this.card);
        sb.append(", animation=");
        sb.append(this.animation);
        sb.append(", gamePlayerHashCode=");
        sb.append(this.gamePlayerHashCode);
        sb.append(", destinationLayoutHashCode=");
        sb.append(this.destinationLayoutHashCode);
        sb.append(", completion=");
        sb.append(this.completion);
        sb.append(")");
        return sb.toString();
    }
}
