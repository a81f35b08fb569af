package scoring;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.jd;

import rating.StoreRater;

/**
 * The rating prompt's positive answer: opens the store listing and never asks again.
 */
public final class RatingDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int mode;
    public final jd prefs;

    public RatingDialogListener(Activity activity, int mode, jd prefs) {
        this.activity = activity;
        this.mode = mode;
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((SharedPreferences) prefs.s).edit().putInt("rating_status", RatingClickListener.STATUS_RATED).apply();
        StoreRater.openListing(activity);
    }
}
