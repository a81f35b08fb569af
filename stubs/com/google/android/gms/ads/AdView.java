// Stand-in for Google Mobile Ads' AdView: a plain view that keeps its place in the layout and loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // load an ad: nothing is loaded
    public void loadAd(AdRequest request) {
        Log.i("AdView", "ad load requested; no ad is loaded");
    }
}
