/*
 * Observer that, on every change of the LiveData it watches, asks the held
 * ComplexSelectionActivity to refresh the tab badge at its stored index.
 */
package app.cards.animation;

import androidx.lifecycle.Observer;

import com.zendedex.zenvenex.ComplexSelectionActivity;

public final class ActivityIndexObserver implements Observer {
    public final int variant;
    public final ComplexSelectionActivity activity;
    public final int index;

    public ActivityIndexObserver(ComplexSelectionActivity activity, int index, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onChanged(Object obj) {
        // Both branches make the same call, so neither the variant value nor the changed payload
        // affects what happens.
        switch (this.variant) {
            case 0:
                this.activity.updateTabBadge(this.index);
                break;
            default:
                this.activity.updateTabBadge(this.index);
                break;
        }
    }
}
