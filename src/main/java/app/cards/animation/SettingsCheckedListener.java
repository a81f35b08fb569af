/*
 * Saves settings toggles to the default shared preferences as they change. Mode 0 stores the
 * self_doubling flag exactly as checked. Any other mode reads the checkbox tag as a diamond score
 * and keeps the 10 and 15 boxes mutually exclusive. It then saves the chosen value as a string.
 */
package app.cards.animation;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.zendedex.zenvenex.SettingsActivity;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsCheckedListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit()
                        .putBoolean("self_doubling", isChecked)
                        .apply();
                break;
            default:
                // Unchecking does nothing, so diamond_score keeps the last checked value even if
                // both boxes end up unchecked.
                if (isChecked) {
                    // The tag must be an Integer: a missing tag fails the unboxing and any other
                    // type fails the cast.
                    int score = (Integer) compoundButton.getTag();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
                    // Any tag other than 10 is treated as 15.
                    if (score == 10) {
                        // If the other box shares this listener, its unchecking comes back with
                        // isChecked false and is ignored above.
                        if (this.activity.checkBox15.isChecked()) {
                            this.activity.checkBox15.setChecked(false);
                        }
                        prefs.edit()
                                .putString("diamond_score", "10")
                                .apply();
                    } else {
                        if (this.activity.checkBox10.isChecked()) {
                            this.activity.checkBox10.setChecked(false);
                        }
                        prefs.edit()
                                .putString("diamond_score", "15")
                                .apply();
                    }
                }
                break;
        }
    }
}
