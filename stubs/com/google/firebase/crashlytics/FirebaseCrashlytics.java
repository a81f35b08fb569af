// Stand-in for Firebase Crashlytics: keeps log lines and exceptions in memory and in android.util.Log.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import reporting.AnalyticsTracker;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    public final AnalyticsTracker tracker = new AnalyticsTracker();
    private final List<String> lines = Collections.synchronizedList(new ArrayList<>());
    private final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        lines.add(message);
        Log.i(TAG, message);
    }

    /**
     * Keeps the exception in memory and logcat; Crashlytics instead sends it as a non-fatal
     * report.
     */
    public void recordException(Throwable t) {
        exceptions.add(t);
        Log.e(TAG, "recorded exception", t);
    }
}
