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
        CardImageView card = this;
        new Paint(Paint.ANTI_ALIAS_FLAG).setColor(card.getResources().getColor(R.color.colorCardBorder));
        card.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        card.textPaint.setColor(card.getResources().getColor(R.color.colorCardText));
        card.textPaint.setTextSize(DisplayUtils.dpToPx(card.getContext(), 14));
        card.textPaint.setTextAlign(Paint.Align.CENTER);
        card.cardImage = new ImageView(card.getContext());
        card.addView(card.cardImage);
        if (showBadge) {
            card.badgeSize = DisplayUtils.dpToPx(card.getContext(), 22);
            int badgeMargin = DisplayUtils.dpToPx(card.getContext(), 4);
            card.doubleBadge = new TextView(card.getContext());
            ViewGroup.MarginLayoutParams badgeParams = new RelativeLayout.LayoutParams(card.badgeSize, card.badgeSize);
            badgeParams.setMargins(badgeMargin, badgeMargin, badgeMargin, 0);
            card.doubleBadge.setLayoutParams(badgeParams);
            card.doubleBadge.setBackgroundResource(R.drawable.double_badge);
            card.doubleBadge.setText("2x");
            card.doubleBadge.setTextColor(card.getResources().getColor(R.color.colorCardText));
            card.doubleBadge.setGravity(Gravity.CENTER);
            // The badge starts hidden and is shown through setDouble on the card that gets
            // doubled.
            card.doubleBadge.setVisibility(View.GONE);
            card.addView(card.doubleBadge);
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

    public Size getCardImageSize() {
        Drawable image = cardImage.getDrawable();
        return new Size(image.getIntrinsicWidth(), image.getIntrinsicHeight());
    }
}
