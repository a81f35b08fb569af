/*
 * Animates a card between a shared pile layout and a seat's layout. animateCardMove copies the
 * source's last card into a floating view on animationLayout, drops it from the source list and
 * flies it to a destination slot with translation, scaling and a half turn. Two maps track moves
 * in flight: animationsBySet, keyed by AnimatorSet hash, lets onAnimationEnd find the move, and
 * animationsByKey, keyed by type and seat, lets a new move cancel an earlier one of the same pile.
 * When a set ends, the floating view is removed and its AddCardToLayoutAction adds the card to the
 * destination list.
 */
package app.cards.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.zendedex.zenvenex.views.CardsLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import kotlin.Pair;
import game.GameType;
import cards.LayoutBounds;
import model.PlayerRecord;
import widgets.CardImageView;

public final class CardAnimator implements Animator.AnimatorListener {
    public final ViewGroup animationParent;

    public final ViewGroup animationLayout;

    public final CardsLayout kingLayout;

    public final CardsLayout queensLayout;

    public final CardsLayout diamondsLayout;

    public final CardsLayout collectionsLayout;

    /**
     * Seat fragments keyed by seat index; moveCard and the give-back path in CardClickListener
     * look up the seat's layout here and skip the move when the seat is absent.
     */
    public final LinkedHashMap<Integer, DoublerSelectionFragment> fragmentsByIndex;
    /**
     * Moves in flight keyed by their AnimatorSet's hashCode, so onAnimationEnd can map the
     * finished animator back to its card.
     */
    public final LinkedHashMap<Integer, AnimatingCard> animationsBySet = new LinkedHashMap<>();
    /**
     * Moves in flight keyed by the type-and-seat hash; a later move with the same key replaces the
     * earlier entry.
     */
    public final LinkedHashMap<Integer, AnimatingCard> animationsByKey = new LinkedHashMap<>();
    /**
     * Duration used for the whole set and again for the rotation animator.
     */
    public final long durationMs = 250L;

    public CardAnimator(ViewGroup animationParent, ViewGroup animationLayout, CardsLayout kingLayout, CardsLayout queensLayout, CardsLayout diamondsLayout, CardsLayout collectionsLayout) {
        this.animationParent = animationParent;
        this.animationLayout = animationLayout;
        this.kingLayout = kingLayout;
        this.queensLayout = queensLayout;
        this.diamondsLayout = diamondsLayout;
        this.collectionsLayout = collectionsLayout;
        this.fragmentsByIndex = new LinkedHashMap<>();
    }


    /**
     * Ordinal 0 gives the king layout, 1 queens, 2 diamonds and 3 collections; any other ordinal
     * gives null and callers then skip the move.
     */
    public final CardsLayout layoutForType(GameType type) {
        switch (type.ordinal()) {
            case 0:
                return this.kingLayout;
            case 1:
                return this.queensLayout;
            case 2:
                return this.diamondsLayout;
            case 3:
                return this.collectionsLayout;
            default:
                return null;
        }
    }

    /**
     * slotIndex selects the destination child whose position and bounds the card flies to. With no
     * such child, the method returns before anything changes.
     */
    public final void animateCardMove(CardsLayout from, CardsLayout to, int gamePlayerHashCode, int slotIndex, int rank, PlayerRecord doubler) {
        // The source's last card view supplies the image, the size and the start position of the
        // floating copy.
        CardImageView last = from.getLastCard();
        int childCount = to.getChildCount();
        CardImageView target = null;
        CardImageView slot;
        // A slot index at or past the destination's child count gives no bounds, so the move stops
        // before any state changes.
        if (slotIndex >= childCount) {
            slot = null;
        } else {
            slot = (CardImageView) to.getChildAt(slotIndex);
        }
        LayoutBounds bounds;
        if (slot == null) {
            bounds = null;
        } else {
            bounds = to.computeCardBounds(slot, to.layoutMode, to.cards.size());
        }
        if (bounds == null) {
            return;
        }
        // Cancel a running animation of this card unless it already heads to the same layout
        AnimatingCard running = this.animationsByKey.get(gamePlayerHashCode);
        // Example: if key K is already flying to layout A, a new move of K to A leaves it running,
        // while a move to B cancels it first; a cancelled AnimatorSet still reports its end, so
        // the old card still lands.
        if (running == null || running.destinationLayoutHashCode != to.hashCode()) {
            AnimatingCard previous = this.animationsByKey.get(gamePlayerHashCode);
            if (previous != null) {
                previous.animation.cancel();
            }
        }
        CardImageView animated = new CardImageView(last.getContext(), last.doubleBadge != null);
        animated.setImageDrawable(last.cardImage.getDrawable());
        int width = last.getWidth();
        int height = last.getHeight();
        Pair startPosition = positionOf(last);
        float startX = ((Number) startPosition.getFirst()).floatValue();
        float startY = ((Number) startPosition.getSecond()).floatValue();
        animated.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        animated.setX(startX);
        animated.setY(startY);
        // The copy lives on animationLayout so it can travel over both layouts; setX and setY
        // store the start point as translation values.
        this.animationLayout.addView(animated);
        // Removing the last CardState after the copy exists makes the card seem to lift off the
        // source; an empty list is left as it is.
        if (from.cards.size() > 0) {
            ArrayList cards = from.cards;
            cards.remove(cards.size() - 1);
            from.invalidate();
            from.requestLayout();
        }
        if (slotIndex < to.getChildCount()) {
            target = (CardImageView) to.getChildAt(slotIndex);
        }
        Pair targetPosition = positionOf(target);
        float targetX = ((Number) targetPosition.getFirst()).floatValue();
        float targetY = ((Number) targetPosition.getSecond()).floatValue();
        float targetWidth = bounds.width;
        // Example: a 100x140 source and 60x84 bounds give scale 0.6 and offsets 20 and 28. Scaling
        // about the view's centre pulls each edge in by those offsets, so ending at targetX - 20
        // puts the shrunken card's left edge on targetX.
        float desiredScale = targetWidth / last.getWidth();
        float offsetX = (last.getWidth() - targetWidth) / 2.0f;
        float offsetY = ((float) last.getHeight() - bounds.height) / 2.0f;
        ObjectAnimator translationX = ObjectAnimator.ofFloat(animated, "translationX", targetX - offsetX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(animated, "translationY", targetY - offsetY);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(animated, "scaleX", desiredScale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(animated, "scaleY", desiredScale);
        // The copy turns half a revolution while it flies.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(animated, "rotation", 180.0f);
        rotate.setDuration(this.durationMs);
        AnimatorSet animation = new AnimatorSet();
        animation.setDuration(this.durationMs);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.playTogether(translationX, translationY, scaleX, scaleY, rotate);
        // This class is the listener, so onAnimationEnd can land the card once the set finishes.
        animation.addListener(this);
        animation.start();
        AddCardToLayoutAction completion = new AddCardToLayoutAction(to, rank, animated, doubler);
        AnimatingCard animatingCard = new AnimatingCard(animated, animation, gamePlayerHashCode, to.hashCode(), completion);
        // Both maps hold the same entry; onAnimationEnd removes it from both.
        this.animationsBySet.put(animation.hashCode(), animatingCard);
        this.animationsByKey.put(gamePlayerHashCode, animatingCard);
    }

    /**
     * Moves one card from the shared pile of this type to the layout of the player's seat.
     * The key uses the same type-and-seat hash as the reverse move in CardClickListener.
     */
    public final void moveCard(GameType type, PlayerRecord player, int slotIndex, int rank, PlayerRecord doubler) {
        CardsLayout from = layoutForType(type);
        if (from == null) {
            return;
        }
        // The seat index selects the destination fragment; with no fragment or no layout of this
        // type the method does nothing.
        int seat = player.index;
        DoublerSelectionFragment fragment = this.fragmentsByIndex.get(seat);
        if (fragment != null) {
            CardsLayout to = fragment.getCardsLayout(type);
            if (to != null) {
                // Arrays.hashCode over [type, seat] is the key that lets a later move of the same
                // pile and seat find this one.
                animateCardMove(from, to, Arrays.hashCode(new Object[]{type, Integer.valueOf(seat)}), slotIndex, rank, doubler);
            }
        }
    }

    /**
     * Gives the card's top-left corner in animationParent's coordinates by mapping its drawing
     * rect through offsetDescendantRectToMyCoords, so the card must lie inside animationParent.
     */
    public final Pair positionOf(CardImageView card) {
        Rect rect = new Rect();
        card.getDrawingRect(rect);
        this.animationParent.offsetDescendantRectToMyCoords(card, rect);
        return new Pair(Float.valueOf((float) rect.left), Float.valueOf((float) rect.top));
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Looks up and removes the move in one step; the floating view is removed first, then the
        // completion adds the card's state to the destination layout.
        AnimatingCard selectedCard = this.animationsBySet.remove(Integer.valueOf(animation.hashCode()));
        CardImageView cardImageView = selectedCard != null ? selectedCard.card : null;
        this.animationLayout.removeView(cardImageView);
        if (selectedCard != null) {
            selectedCard.completion.invoke();
        }
        Integer key = selectedCard != null ? Integer.valueOf(selectedCard.gamePlayerHashCode) : null;
        this.animationsByKey.remove(key);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
