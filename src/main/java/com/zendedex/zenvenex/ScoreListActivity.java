/*
 * Shows the saved games in a list, newest first, with an empty-state view when there are none.
 * onCreate first switches crash collection on and logs the device language. It then wires the add
 * button and list item clicks to listener objects, opens the Realm, binds the sorted results to
 * GameListAdapter and starts the mobile ads SDK. onResume checks the size of the results again, so
 * the empty view follows games that were added or removed while this screen was away.
 */
package com.zendedex.zenvenex;

import listeners.ActivityClickListener;
import listeners.ListItemClickListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import reporting.AnalyticsEvent;
import reporting.AnalyticsTracker;
import reporting.CrashCollector;

import storage.RealmProvider;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.cards.animation.GameListAdapter;

import com.google.android.gms.ads.MobileAds;
import com.zendedex.zenvenex.models.Game;
import com.melnykov.fab.FloatingActionButton;

import base.CardContext;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Locale;

public class ScoreListActivity extends CardContext {
    public Realm realm;
    public RealmResults<Game> games;
    public ListView listView;
    public TextView emptyView;

    public static final int INITIAL_COUNT = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_list);

        // turn crash collection on and store the choice
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        AnalyticsTracker tracker = crashlytics.tracker;
        Boolean enabled = Boolean.TRUE;
        CrashCollector collector = tracker.collector;
        // Under the collector's monitor, the enabled flag is fixed with no default and persisted,
        // and then the waiting task is settled. When collection reports enabled, enabledTask is
        // completed once and marked resolved. When it reports disabled after having been resolved,
        // a fresh unfinished task replaces it, so later waiters block again.
        synchronized (collector) {
            collector.useDefault = false;
            collector.collectionEnabled = enabled;
            SharedPreferences.Editor editor = collector.preferences.edit();
            editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            editor.apply();
            synchronized (collector.lock) {
                if (collector.isCollectionEnabled()) {
                    if (!collector.resolved) {
                        collector.enabledTask.setResult(null);
                        collector.resolved = true;
                    }
                } else if (collector.resolved) {
                    collector.enabledTask = new TaskCompletionSource<>();
                    collector.resolved = false;
                }
            }
        }
        String lang = Locale.getDefault().getLanguage();
        // The event is queued on the tracker's worker rather than sent here.
        tracker.worker.queue.submit(new AnalyticsEvent(tracker, "language", lang, 0));



        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new ActivityClickListener(this, 13));

        // Realm.init has to run before any Realm instance is obtained, so it stays ahead of
        // getRealm.
        Realm.init(this);
        realm = RealmProvider.getRealm();
        games = realm.where(Game.class).findAll();

        // sort returns a new result set rather than reordering the old one, which is why games is
        // reassigned. The newest creationDate comes first.
        games = games.sort("creationDate", Sort.DESCENDING);

        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(new ListItemClickListener(this, 3));

        GameListAdapter adapter = new GameListAdapter(games);

        listView.setAdapter(adapter);

        emptyView = findViewById(R.id.empty_view);

        MobileAds.initialize(this);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_score_list, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.action_settings){
            startActivity(new Intent(this, SettingsActivity.class));
        }


        // The settings item is not consumed here, so super's return value still decides the
        // result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(games.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.INVISIBLE);
        }
    }
}
