// Stand-in for the analytics tracker (reporting.AnalyticsTracker): keeps the key/value events it receives and logs them.
package reporting;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnalyticsTracker {
    public final Worker worker = new Worker();
    public final CrashCollector collector = new CrashCollector();
    private final List<String[]> events = Collections.synchronizedList(new ArrayList<>());

    void record(String key, String value) {
        events.add(new String[] {key, value});
        Log.i("AnalyticsTracker", key + " = " + value);
    }

    public static class Worker {
        public final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "analytics");
            thread.setDaemon(true);
            return thread;
        });
    }
}
