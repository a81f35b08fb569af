package game;

/**
 * The five contracts of a kingdom, and COMPLEX, which scores the first four at once. Ordinals
 * and names are stored and used as JSON keys, so the order must not change.
 */
public enum GameType {
    /**
     * KING to COLLECTIONS are ordinals 0 to 3; score entries and the tests' row table index by
     * ordinal.
     */
    KING(1),
    QUEENS(4),
    DIAMONDS(13),
    COLLECTIONS(13),
    TRIX(0),
    COMPLEX(0);

    private final int cardCount;

    GameType(int cardCount) {
        this.cardCount = cardCount;
    }

    /**
     * The cards of this type in one deal: the king, four queens, thirteen diamonds and thirteen
     * tricks. Trix and complex have no pile of their own.
     */
    public int cardCount() {
        return cardCount;
    }
}
