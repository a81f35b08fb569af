/*
 * Draws a round progress indicator for the current kingdom. A filled disc is overlaid with a pie
 * arc covering a quarter turn per kingdom. For kingdoms 1 to 4 an inner disc covers the arc,
 * leaving a thin progress rim, and the badge and kingdom number sit on top. From 5 on, the crown
 * and king bitmaps are drawn instead; setKingdomNumber loads them lazily and triggers the redraw.
 */
package com.zendedex.zenvenex.views;

import util.DisplayUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zendedex.zenvenex.R;

public class KingdomProgressView extends View {

    public final Paint circlePaint = new Paint();
    public final Paint arcPaint;
    public final Paint ringPaint;
    public final TextPaint textPaint;

    public final Bitmap badgeBitmap;
    /**
     * Null until a kingdom number of 5 or more is set, and onDraw checks for that.
     */
    public Bitmap crownBitmap;
    public Bitmap kingBitmap;

    public int kingdomNumber = 1; // defaults to first kingdom

    public final RectF arcBounds = new RectF(0, 0, 0, 0);

    public KingdomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        circlePaint.setColor(getResources().getColor(R.color.colorDrawerTop));
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        arcPaint = new Paint();
        arcPaint.setColor(getResources().getColor(R.color.colorFont));
        arcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        ringPaint = new Paint();
        ringPaint.setColor(getResources().getColor(R.color.colorTabIndicator));
        ringPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        textPaint = new TextPaint();
        textPaint.setColor(getResources().getColor(R.color.colorFont));
        textPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 22));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.badge);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The circle is sized from the width alone, and the centre's y equals its x, so the view
        // is assumed to be at least as tall as it is wide.
        int xRadius = getMeasuredWidth() / 2;
        int yRadius = xRadius;

        canvas.drawCircle(xRadius, yRadius, xRadius, circlePaint);

        arcBounds.set(0, 0, xRadius * 2, xRadius * 2);
        // The sweep starts at 12 o'clock and turns clockwise by 90 degrees per kingdom, so kingdom
        // 2 fills half the circle and kingdom 4 the whole circle.
        canvas.drawArc(arcBounds, -90, 90 * kingdomNumber, true, arcPaint);

        // draw badge
        int badgeX = (canvas.getWidth() - badgeBitmap.getWidth()) / 2;
        int badgeY = DisplayUtils.dpToPx(getContext(), 8);
        if (kingdomNumber < 5) {
            // The ring colour disc is drawn 3dp smaller over the arc, so only a 3dp rim of the arc
            // shows the progress.
            canvas.drawCircle(xRadius, yRadius, xRadius - DisplayUtils.dpToPx(getContext(), 3), ringPaint);

            int textX = canvas.getWidth() / 2;
            // Subtracting half of descent plus ascent centres the text vertically on the baseline.
            // The extra 6dp then moves it lower.
            int textY = (int) (canvas.getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2) + DisplayUtils.dpToPx(getContext(), 6);
            String text = Integer.toString(kingdomNumber);

            canvas.drawBitmap(badgeBitmap, badgeX, badgeY, null);
            canvas.drawText(text, textX, textY, textPaint);
        }
        else {
            if (crownBitmap != null) {
                int crownX = (canvas.getWidth() - crownBitmap.getWidth()) / 2;
                int crownY = DisplayUtils.dpToPx(getContext(), 12);
                canvas.drawBitmap(crownBitmap, crownX, crownY, null);
            }

            // The king image reuses the badge position, so it sits where the badge would be drawn.
            if (kingBitmap != null)
                canvas.drawBitmap(kingBitmap, badgeX, badgeY, null);
        }
    }

    /**
     * Redraws only when the number changes. The two bitmaps are decoded once, the first time a
     * number of 5 or more is set.
     */
    public void setKingdomNumber(int number) {
        if (kingdomNumber != number) {
            kingdomNumber = number;
            if (kingdomNumber >= 5 && crownBitmap == null) {
                crownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.crown);
                kingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.king);
            }

            invalidate();
        }
    }
}
