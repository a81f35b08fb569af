// Stand-in for the analytics event task (reporting.AnalyticsEvent): hands one key/value to the tracker.
package reporting;

public class AnalyticsEvent implements Runnable {
    private final AnalyticsTracker tracker;
    private final String key;
    private final String value;

    public AnalyticsEvent(AnalyticsTracker tracker, String key, String value, int kind) {
        this.tracker = tracker;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        tracker.record(key, value);
    }
}
