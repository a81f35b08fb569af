/*
 * Handles the rating prompt's positive button: it stores the rated status under "rating_status",
 * then opens the app's store listing.
 */
package scoring;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;


import rating.StoreRater;

/**
 * The rating prompt's positive answer: opens the store listing and never asks again.
 */
public final class RatingDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int mode;
    public final SharedPreferences prefs;

    public RatingDialogListener(Activity activity, int mode, SharedPreferences prefs) {
        this.activity = activity;
        this.mode = mode;
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // STATUS_RATED is 2, outside the stored statuses 0 and 1 that let the prompt show again.
        prefs.edit().putInt("rating_status", RatingClickListener.STATUS_RATED).apply();
        StoreRater.openListing(activity);
    }
}
