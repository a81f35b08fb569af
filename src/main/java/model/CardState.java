package model;

import android.graphics.drawable.Drawable;

/**
 * One card taken on the complex screen. owner is the seat of the player who doubled it, -1 for
 * none.
 */
public final class CardState {
    public final int rank;
    public final Drawable image;
    public final int owner;

    public CardState(int rank, Drawable image, int owner) {
        this.rank = rank;
        this.image = image;
        this.owner = owner;
    }

    /**
     * An undoubled card with no image of its own: owner -1.
     */
    public CardState(int rank) {
        this(rank, null, -1);
    }
}
