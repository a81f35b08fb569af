/*
 * Stacks a card image and an optional "2x" badge in a RelativeLayout. With no alignment rules both
 * sit at the top-left, and the badge is added second, so it draws over the image. Whether the
 * badge exists is fixed by the constructor flag; setDouble only toggles its visibility.
 */
package widgets;

import util.DisplayUtils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendedex.zenvenex.R;

/**
 * A card: its image and, when doubling is shown, a "2x" badge over it.
 */
public class CardImageView extends RelativeLayout {
    public ImageView cardImage;
    public TextPaint textPaint;
    public int badgeSize;
    public TextView doubleBadge;

    public CardImageView(Context context, boolean showBadge) {
        super(context);
        new Paint(Paint.ANTI_ALIAS_FLAG).setColor(getResources().getColor(R.color.colorCardBorder));
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.colorCardText));
        // 14dp converted to whole pixels; at density 2.0 this is 28px.
        textPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 14));
        textPaint.setTextAlign(Paint.Align.CENTER);
        cardImage = new ImageView(getContext());
        addView(cardImage);
        if (showBadge) {
            // Square badge of 22dp; at density 3.0 dpToPx gives 66px per side.
            badgeSize = DisplayUtils.dpToPx(getContext(), 22);
            int badgeMargin = DisplayUtils.dpToPx(getContext(), 4);
            doubleBadge = new TextView(getContext());
            ViewGroup.MarginLayoutParams badgeParams = new RelativeLayout.LayoutParams(badgeSize, badgeSize);
            // 4dp on the left, top and right keeps the badge off the card's edges; the bottom
            // margin is zero.
            badgeParams.setMargins(badgeMargin, badgeMargin, badgeMargin, 0);
            doubleBadge.setLayoutParams(badgeParams);
            doubleBadge.setBackgroundResource(R.drawable.double_badge);
            doubleBadge.setText("2x");
            doubleBadge.setTextColor(getResources().getColor(R.color.colorCardText));
            doubleBadge.setGravity(Gravity.CENTER);
            // Starts hidden and takes no space until setDouble(true).
            doubleBadge.setVisibility(View.GONE);
            addView(doubleBadge);
        }
    }

    public ImageView getCardImage() {
        return cardImage;
    }

    public void setImageDrawable(Drawable drawable) {
        cardImage.setImageDrawable(drawable);
    }

    /**
     * Shows or hides the badge; a card built without one has nothing to show.
     */
    public void setDouble(boolean isDouble) {
        if (doubleBadge != null) {
            doubleBadge.setVisibility(isDouble ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reports the drawable's intrinsic size, not the view's measured size; an image must have been
     * set first.
     */
    public Size getCardImageSize() {
        Drawable image = cardImage.getDrawable();
        return new Size(image.getIntrinsicWidth(), image.getIntrinsicHeight());
    }
}
