// Stand-in for the crash-collection switch (reporting.CrashCollector), kept in the application's own SharedPreferences file.
package reporting;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;

public class CrashCollector {
    public boolean useDefault = true;
    public Boolean collectionEnabled;
    public SharedPreferences preferences = ActivityThread.currentApplication()
            .getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
    public final Object lock = new Object();
    public boolean resolved;
    public TaskCompletionSource<Void> enabledTask = new TaskCompletionSource<>();

    public boolean isCollectionEnabled() {
        if (useDefault) {
            return preferences.getBoolean("firebase_crashlytics_collection_enabled", true);
        }
        return Boolean.TRUE.equals(collectionEnabled);
    }
}
