package app.cards.animation;

/**
 * Reported when a Trix result is submitted with a player's score missing.
 */
public final class MissingScoresException extends Exception {

    /**
     * The message goes unchanged to Exception and is read back through getMessage.
     */
    public MissingScoresException(String message) {
        super(message);
    }
}
