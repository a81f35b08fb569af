/*
 * A button that draws a 24dp profile icon centred near its bottom and a count string centred near
 * its top, over the normal button drawing. setCount replaces the text and redraws.
 */
package com.zendedex.zenvenex.views;

import util.DisplayUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.Button;

import com.zendedex.zenvenex.R;

public class PlayerButton extends Button {

    public final Bitmap icon;
    public final TextPaint countPaint;

    public String count;

    public PlayerButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        Bitmap fullBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.profile);
        int size = DisplayUtils.dpToPx(getContext(), 24);
        // Scaling without filtering gives a fixed 24dp square icon.
        icon = Bitmap.createScaledBitmap(fullBitmap, size, size, false);

        countPaint = new TextPaint();
        countPaint.setColor(getResources().getColor(R.color.colorTabIndicator));
        countPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 20));
        countPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        count = "";
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The icon sits 5px above the bottom edge, and the text baseline is 25dp from the top,
        // centred on the width because the paint aligns to the centre.
        canvas.drawBitmap(icon, (canvas.getWidth() - icon.getWidth()) / 2, canvas.getHeight() - icon.getHeight() - 5, null);
        canvas.drawText(count, canvas.getWidth() / 2, DisplayUtils.dpToPx(getContext(), 25), countPaint);
    }

    public void setCount(String count) {
        this.count = count;
        // Only a redraw is requested, so a longer count can run past the text area since no
        // re-measure happens.
        invalidate();
    }
}
