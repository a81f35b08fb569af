package scoring;

import android.content.DialogInterface;
import android.content.SharedPreferences;


/**
 * The rating prompt's other answers. Mode 0, later, keeps the prompt for the next finished game;
 * mode 1, no, stops it. Only stored statuses 0 and 1 let the prompt show.
 */
public final class RatingClickListener implements DialogInterface.OnClickListener {
    /**
     * RATED and DECLINED fall outside 0 and 1, so either one stops the prompt for good.
     */
    public static final int STATUS_LATER = 1;
    public static final int STATUS_RATED = 2;
    public static final int STATUS_DECLINED = 3;

    public final SharedPreferences prefs;
    public final int mode;

    public RatingClickListener(SharedPreferences prefs, int mode) {
        this.prefs = prefs;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // apply writes in the background; the dialog may close before the value reaches disk.
        prefs.edit()
                .putInt("rating_status", mode == 0 ? STATUS_LATER : STATUS_DECLINED)
                .apply();
    }
}
