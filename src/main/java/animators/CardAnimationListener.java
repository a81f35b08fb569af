/*
 * Invalidates the given layout on every animator frame, so the layout redraws at each step of a
 * moving card's animation.
 */
package animators;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Redraws the cards layout while a dealt card moves.
 */
public final class CardAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final View layout;
    public final int mode;

    public CardAnimationListener(View layout, int mode) {
        this.layout = layout;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.invalidate();
    }
}
