package util;

import android.content.Context;

public final class DisplayUtils {

    /**
     * Converts density-independent pixels to whole pixels on this screen.
     */
    public static int dpToPx(Context context, int dp) {
        // Rounded, not truncated: 4 dp at density 2.625 is 10.5 and becomes 11 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
