/*
 * Holds preset paints, colors and arrays for drawing shadows: an ambient paint in black at alpha
 * 68, a penumbra color at alpha 20, a fully transparent umbra color, a dithered fill paint and a
 * corner paint copied from it. The static color arrays start zeroed, are shared by all instances,
 * and line up with their stop arrays by position.
 */
package app.cards.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {
    public static final int[] ambientColors = new int[3];
    public static final float[] ambientStops = {0.0f, 0.5f, 1.0f};
    public static final int[] spotColors = new int[4];
    public static final float[] spotStops = {0.0f, 0.0f, 0.5f, 1.0f};
    public final int ambientColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
    public final Paint ambientPaint = new Paint();
    public final Paint cornerPaint;
    public final Paint fillPaint;
    public final int penumbraColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);
    public final Path shadowPath = new Path();
    public final int umbraColor;
    public final Paint transparentPaint;

    public ShadowPaints() {
        this.ambientPaint.setColor(this.ambientColor);
        this.transparentPaint = new Paint();
        this.transparentPaint.setColor(Color.TRANSPARENT);
        this.umbraColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);
        this.fillPaint = new Paint(Paint.DITHER_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // cornerPaint is copied from fillPaint only after its style is set, so it carries both the
        // dither flag and the FILL style.
        this.cornerPaint = new Paint(this.fillPaint);
    }
}
