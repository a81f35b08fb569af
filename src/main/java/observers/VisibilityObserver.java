package observers;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Shows its text while the observed card list is empty, and hides it otherwise.
 */
public final class VisibilityObserver implements Observer {
    public final TextView textView;
    public final int mode;

    public VisibilityObserver(TextView textView, int mode) {
        this.textView = textView;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object cards) {
        // INVISIBLE keeps the text's space, so the layout does not shift as cards arrive. Null
        // counts as empty.
        textView.setVisibility(cards == null || ((List) cards).isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }
}
