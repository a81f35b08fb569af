/*
 * Left, top, width and height of a card's place inside its cards layout, fixed when constructed.
 */
package cards;

/**
 * Where a card sits in its CardsLayout.
 */
public final class LayoutBounds {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public LayoutBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
