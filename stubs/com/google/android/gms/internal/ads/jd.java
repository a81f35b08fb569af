// Stand-in for the shrunk preference holder com.google.android.gms.internal.ads.jd: holds the app's default SharedPreferences.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.preference.PreferenceManager;

public class jd {
    public final Object s;

    private jd(Object preferences) {
        this.s = preferences;
    }

    public static jd b(Context context) {
        return new jd(PreferenceManager.getDefaultSharedPreferences(context));
    }
}
