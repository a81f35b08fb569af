/*
 * Serves ComplexSelectionActivity both as a LiveData observer and as the TabLayoutMediator tab
 * strategy. Any observed change, whatever its payload or variant, makes the activity refresh its
 * done button. Tab configuration does nothing here.
 */
package app.cards.animation;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.zendedex.zenvenex.ComplexSelectionActivity;

public final class ActivityRefreshObserver implements Observer, TabLayoutMediator.TabConfigurationStrategy {
    public final int variant;
    public final ComplexSelectionActivity activity;

    public ActivityRefreshObserver(ComplexSelectionActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        // All four branches call updateDoneButton, so the variant number given at construction
        // makes no difference to the result.
        switch (this.variant) {
            case 1:
                this.activity.updateDoneButton();
                break;
            case 2:
                this.activity.updateDoneButton();
                break;
            case 3:
                this.activity.updateDoneButton();
                break;
            default:
                this.activity.updateDoneButton();
                break;
        }
    }

    /**
     * The tab mediator's call for each new tab. The tabs get their custom views in
     * ComplexSelectionActivity.onCreate, so there is nothing to set here.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
    }
}
