// Stand-in for the crash reporter (logging.ErrorLogger): keeps log lines and exceptions in memory and in android.util.Log.
package logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import reporting.AnalyticsTracker;

public class ErrorLogger {
    private static final String TAG = "ErrorLogger";
    private static ErrorLogger instance;

    public final AnalyticsTracker tracker = new AnalyticsTracker();
    private final List<String> lines = Collections.synchronizedList(new ArrayList<>());
    private final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());

    public static synchronized ErrorLogger getInstance() {
        if (instance == null) {
            instance = new ErrorLogger();
        }
        return instance;
    }

    public void log(String message) {
        lines.add(message);
        Log.i(TAG, message);
    }

    public void recordException(Throwable t) {
        exceptions.add(t);
        Log.e(TAG, "recorded exception", t);
    }
}
