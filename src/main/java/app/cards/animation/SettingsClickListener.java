/*
 * Dispatches clicks on the settings screen by mode. Mode 0 opens the privacy policy page in a
 * browser, and 1 and 2 go to the activity's rate and support handlers. Any other mode checks the
 * diamond score box matching the clicked view's Integer tag.
 */
package app.cards.animation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zendedex.zenvenex.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.scorekeeper.example/privacy_policy.html"));
                activity.startActivity(browserIntent);
                break;
            case 1:
                activity.onRate(view);
                break;
            case 2:
                activity.onContactSupport(view);
                break;
            default:
                // A tag of 10 checks the 10 box and any other value checks the 15 box. Setting
                // both boxes explicitly leaves exactly one checked, whatever the prior state.
                int score = (Integer) view.getTag();
                if (score == 10) {
                    activity.checkBox10.setChecked(true);
                    activity.checkBox15.setChecked(false);
                } else {
                    activity.checkBox10.setChecked(false);
                    activity.checkBox15.setChecked(true);
                }
                break;
        }
    }
}
