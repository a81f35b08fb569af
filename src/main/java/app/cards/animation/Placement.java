/*
 * Two-valued placement marker: INSIDE or OUTSIDE.
 */
package app.cards.animation;

public enum Placement {
    INSIDE,
    OUTSIDE
}
