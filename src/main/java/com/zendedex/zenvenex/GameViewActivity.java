/*
 * Shows one stored game as a pager of kingdom pages and records score entries returned from a
 * score-selection screen. onCreate loads the Game by id from Realm, builds the static currentState
 * that the fragments read totals from, and wires the pager, tabs, ads and action button.
 * handleMenuItem turns a menu choice into a type code, startScoreActivity launches the matching
 * screen through createScoreIntent with request code 323, and onActivityResult writes the returned
 * entries in one Realm transaction before refreshing currentState, the adapter and the tabs.
 * onResume keeps the game's concluded flag in line with currentState.isFinished(), and onDestroy
 * sets currentState to null and closes the Realm.
 */
package com.zendedex.zenvenex;

import listeners.ActivityClickListener;

import game.GameType;
import scoring.RatingClickListener;
import scoring.RatingDialogListener;

import pager.PageChangeListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import reporting.AnalyticsEvent;
import reporting.AnalyticsTracker;

import state.GameState;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.zendedex.zenvenex.models.Game;
import com.zendedex.zenvenex.models.Kingdom;
import com.zendedex.zenvenex.models.Player;
import com.zendedex.zenvenex.models.ScoreEntry;
import com.zendedex.zenvenex.views.KingdomTabs;
import com.melnykov.fab.FloatingActionButton;

import com.google.android.gms.ads.AdRequest;

import androidx.appcompat.app.ActionBar;

import storage.RealmProvider;

import base.CardContext;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import widgets.TabClickListener;

import menus.MenuClickListener;

public class GameViewActivity extends CardContext {

    /**
     * Static so KingdomScoresFragment can read currentState.totals, indexed first by kingdom
     * number and then by row; replaced in onCreate, updated after each result and on resume, and
     * null after onDestroy.
     */
    public static GameState currentState;
    /**
     * Opened in onCreate and closed in onDestroy; every write this activity makes goes through it
     * between beginTransaction and commitTransaction or cancelTransaction.
     */
    public Realm realm;
    public ViewPager2 pager;
    public KingdomPagerAdapter pagerAdapter;
    public FloatingActionButton fab;
    /**
     * Comes from the "game_id" intent extra, or from saved state after a restore, and is written
     * back in onSaveInstanceState.
     */
    public String gameId;
    public Game game;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 323 is the request code startScoreActivity uses, so results from other requests and
        // cancelled screens are ignored; data is dereferenced without a null check once the result
        // is RESULT_OK.
        if (requestCode == 323 && resultCode == RESULT_OK) {
            int gameType = data.getIntExtra("game_type", -1);
            Bundle extras = data.getExtras();
            String kingdomId = extras.getString("kingdom_id", "");
            // The transaction opens before any entries are built because both branches below call
            // realm.createObject, which Realm allows only inside a write transaction.
            realm.beginTransaction();

            ArrayList<ScoreEntry> scoreEntries = new ArrayList<>();
            if (data.hasExtra("complex_scores")) {
                String jsonScores = data.getStringExtra("complex_scores");
                try {
                    // A complex result carries one JSON object with a four-value array per game
                    // type, which parseComplexScores turns into several entries.
                    scoreEntries = parseComplexScores(new JSONObject(jsonScores));
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // Cancelling on malformed JSON discards any entries parseComplexScores already
                    // created, so nothing from this result is stored.
                    realm.cancelTransaction();
                    return;
                }

            } else {
                // Missing extras count as 0, and all four values are kept even for a teams game.
                int value0 = data.getIntExtra("value0", 0);
                int value1 = data.getIntExtra("value1", 0);
                int value2 = data.getIntExtra("value2", 0);
                int value3 = data.getIntExtra("value3", 0);

                ScoreEntry entry = realm.createObject(ScoreEntry.class);
                entry.setValue0(value0);
                entry.setValue1(value1);
                entry.setValue2(value2);
                entry.setValue3(value3);
                entry.setType(gameType);
                scoreEntries.add(entry);
            }
            RealmList<Kingdom> kingdoms = game.getKingdoms();

            // An empty kingdom_id means a new entry appended to the last kingdom; a non-empty id
            // means an edit that replaces an entry in that kingdom.
            if (kingdomId.length() == 0) {

                RealmList<ScoreEntry> scores = kingdoms.last().getScores();
                scores.addAll(scoreEntries);
                // Uses >= so a complex batch that pushes the count past five still opens the next
                // kingdom, and the size check caps the game at four kingdoms. Example: with three
                // kingdoms, the fifth entry in the last one adds a fourth kingdom; with four
                // kingdoms nothing is added.
                if (scores.size() >= 5 && game.getKingdoms().size() < 4) {
                    Kingdom newKingdom = realm.createObject(Kingdom.class);
                    newKingdom.setId(UUID.randomUUID().toString());
                    // The number is the list size before the add, so it equals the new kingdom's
                    // zero-based position, which is the index the fragments use into
                    // currentState.totals.
                    newKingdom.setKingdomNumber(game.getKingdoms().size());
                    kingdoms.add(newKingdom);
                }
            } else {
                Kingdom kingdom = kingdoms.where().equalTo("id",kingdomId).findFirst();
                RealmList<ScoreEntry> scores = kingdom.getScores();
                // An edit replaces the first entry of the same type at its position, using only
                // the first new entry; the row order of the kingdom stays the same.
                ScoreEntry oldEntry = scores.where().equalTo("type",gameType).findFirst();
                int oldIndex = scores.indexOf(oldEntry);
                scores.set(oldIndex, scoreEntries.get(0));

            }
            // Committing before currentState.update lets the state be recomputed from the stored
            // lists, including any new kingdom.
            realm.commitTransaction();

            currentState.update(game);

            // The adapter is notified so a newly added kingdom gets a page, and the tabs are
            // rebuilt from the game only when an action bar host exists.
            pagerAdapter.notifyDataSetChanged();
            if (getActionBarHost() != null) {
                ((KingdomTabs)getActionBarHost().getCustomView()).addTabsForKingdoms(game);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainpager);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new ActivityClickListener(this,11));

        // The id from saved state replaces the intent extra whenever the activity is being
        // restored.
        gameId = getIntent().getStringExtra("game_id");
        if (savedInstanceState != null) {
            gameId = savedInstanceState.getString("game_id");
        }

        // Realm must be initialised before RealmProvider.getRealm() returns an instance.
        Realm.init(this);
        realm = RealmProvider.getRealm();
        // The rest of onCreate dereferences game, so gameId has to match a stored Game.
        game = realm.where(Game.class).equalTo("id",gameId).findFirst();
        GameState state = new GameState(1, false);
        state.update(game);
        // currentState is assigned only after update(game), so fragments created by the adapter
        // below see totals for this game.
        currentState = state;

        pagerAdapter = new KingdomPagerAdapter(this, this);
        pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // Tabs, the tab click listener and the page-change callback are wired only when an action
        // bar host exists.
        ActionBar actionBar = getActionBarHost();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.custom_actionbar);
            KingdomTabs tabsHost = (KingdomTabs)actionBar.getCustomView();
            tabsHost.addTabsForKingdoms(game);

            tabsHost.setTabClickListener(new TabClickListener(this));

            pager.registerOnPageChangeCallback(new PageChangeListener(this, 3));
        }
        AdView mAdView = findViewById(R.id.adView_score_game);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        mAdView.loadAd(adRequestBuilder.build());
        //Analytics
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // One analytics event is queued for each game setting: teams or singles, complex and
        // doubling.
        String type = game.isTeams() ? "teams" : "singles";
        AnalyticsTracker tracker = crashlytics.tracker;
        tracker.worker.queue.submit(new AnalyticsEvent(tracker, "type", type, 0));
        String isComplex = Boolean.toString(game.isComplex());
        tracker.worker.queue.submit(new AnalyticsEvent(tracker, "is_complex", isComplex, 0));
        String isDoubling = Boolean.toString(game.isDoubling());
        tracker.worker.queue.submit(new AnalyticsEvent(tracker, "doubling_enabled", isDoubling, 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_score_game, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static state is cleared and the Realm closed; realm is nulled, so no callback may
        // use it after this point.
        currentState = null;
        realm.close();
        realm = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Deletion is only confirmed here; the positive button hands off to MenuClickListener with
        // code 3, and cancel just closes the dialog.
        if (item.getItemId() == R.id.menu_item_delete_game) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(R.string.delete_game_dialog_title)
                    .setMessage(R.string.delete_game_dialog_message)
                    .setPositiveButton(R.string.delete_game_dialog_button,
                            new MenuClickListener(this, 3))
                    .setNegativeButton(R.string.cancel, null);
            builder.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The state is refreshed from the stored game each time the screen returns, then the pager
        // jumps to the last kingdom without animation.
        currentState.update(game);
        super.onResume();
        pager.setCurrentItem(pagerAdapter.getItemCount() - 1, false);
        // A game that has just become finished is marked concluded once, and a concluded game that
        // is no longer finished, for example after an edit changes the outcome, is unmarked in the
        // branch below.
        if (!game.isConcluded() && currentState.isFinished()) {
            realm.beginTransaction();
            game.setConcluded(true);
            realm.commitTransaction();

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

            int status = prefs.getInt("rating_status", 0);
            // The rating prompt appears only when no choice has been stored (0) or the user chose
            // later; other stored statuses suppress it.
            if (status == 0 || status == RatingClickListener.STATUS_LATER) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.rating_dialog_title))
                        .setMessage(getString(R.string.rating_dialog_message))
                        .setPositiveButton(R.string.rating_dialog_positive_button, new RatingDialogListener(this, 0, prefs))
                        .setNegativeButton(R.string.rating_dialog_negative_button, new RatingClickListener(prefs, 1))
                        .setNeutralButton(R.string.rating_dialog_neutral_button, new RatingClickListener(prefs, 0));
               builder.show();
            }

            // A teams game counts as complete only with four kingdoms and five entries in the last
            // one. lastKingdomEntries stays 0 unless there are four kingdoms.
            int kingdomCount = game.getKingdoms().size();
            int lastKingdomEntries = 0;
            if (kingdomCount == 4) {
                lastKingdomEntries = game.getKingdoms().last().getScores().size();
            }
            if (game.isTeams() && (kingdomCount != 4 || lastKingdomEntries != 5)) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.scores_incomplete_error_body)
                        .setTitle(R.string.scores_incomplete_error_header)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        } else if (game.isConcluded() && !currentState.isFinished()) {
            realm.beginTransaction();
            game.setConcluded(false);
            realm.commitTransaction();
        }
        // The button is hidden only when the fourth kingdom holds five entries and the game is
        // concluded; the size check comes first, so get(3) is reached only when a fourth kingdom
        // exists.
        fab.setVisibility(
                game.getKingdoms().size() == 4 &&
                        game.getKingdoms().get(3).getScores().size() == 5 &&
                        game.isConcluded() ?
                        View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // gameId is stored so onCreate can reload the same game after the activity is recreated.
        outState.putString("game_id", gameId);
        super.onSaveInstanceState(outState);
    }

    // methods for menu clicks
    public boolean handleMenuItem(MenuItem item) {
        // Type codes 0 to 5 are the same codes createScoreIntent switches on; an unknown item
        // returns false without starting anything.
        int type;
        switch (item.getItemId()) {
            case R.id.king_menu_item:
                type = 0;
                break;
            case R.id.queens_menu_item:
                type = 1;
                break;
            case R.id.diamonds_menu_item:
                type = 2;
                break;
            case R.id.collections_menu_item:
                type = 3;
                break;
            case R.id.trix_menu_item:
                type = 4;
                break;
            case R.id.complex_menu_item:
                type = 5;
                break;
            default:
                return false;
        }
        startScoreActivity(type);
        return true;
    }

    public void startScoreActivity(int type) {
        Intent intent = createScoreIntent(
                this, type, game.getPlayers(), game.isTeams(), game.isDoubling(), game);
        // The request code must stay 323, the value onActivityResult checks.
        startActivityForResult(intent, 323);
    }

    /**
     * Shows one kingdom's score rows under a caption of player names. kingdomId and gameId must be
     * set before onCreateView or restored from saved state, since the fragment loads its Game and
     * Kingdom from its own Realm, which onDestroyView closes.
     */
    public static class KingdomScoresFragment extends Fragment {
        public Kingdom kingdom;
        public Game game;
        public View rootView;
        public RealmList<Player> players;
        public boolean isTeams;
        public boolean isDoubling;
        public Realm realm;
        public String kingdomId;
        public String gameId;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_scores, container, false);
            LinearLayout captionRow = rootView.findViewById(R.id.caption_row);
            captionRow.setBackgroundResource(R.drawable.gradient_button);

            // Saved ids replace the fields when the fragment is recreated.
            if (savedInstanceState != null) {
                kingdomId = savedInstanceState.getString("kingdomId");
                gameId = savedInstanceState.getString("gameId");
            }

            realm = RealmProvider.getRealm();
            game = realm.where(Game.class).equalTo("id",gameId).findFirst();
            kingdom = (realm.where(Kingdom.class).equalTo("id",kingdomId)).findFirst();
            players = game.getPlayers();
            isTeams = game.isTeams();
            isDoubling = game.isDoubling();

            TextView firstPlayer1 = captionRow.findViewById(R.id.first_player_name1);
            TextView firstPlayer2 = captionRow.findViewById(R.id.first_player_name2);

            ImageButton oldButton = captionRow.findViewById(R.id.trash_btn_temp);
            oldButton.setVisibility(View.INVISIBLE);

            // Names 0 and 1 are shown in both modes, and names 2 and 3 only in singles, because
            // NewGameActivity gives a teams game a two-player list.
            firstPlayer1.setText(players.get(0).getName());
            firstPlayer2.setText(players.get(1).getName());

            TextView player3 = captionRow.findViewById(R.id.first_player_name3);
            TextView player4 = captionRow.findViewById(R.id.first_player_name4);
            if (! isTeams) {
                player3.setText(players.get(2).getName());
                player4.setText(players.get(3).getName());

            } else {
                player3.setVisibility(View.GONE);
                player4.setVisibility(View.GONE);
                // In teams mode the two remaining names get weight 4 each so they fill the row;
                // each view gets its own LayoutParams object.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 4);
                firstPlayer1.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 4);
                firstPlayer2.setLayoutParams(params);
            }

            LinearLayout row1 = rootView.findViewById(R.id.row1);
            LinearLayout row2 = rootView.findViewById(R.id.row2);
            row1.setBackgroundResource(R.drawable.gradient_totals);
            row2.setBackgroundResource(R.drawable.gradient_totals);

            return rootView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            realm.close();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            outState.putString("kingdomId", kingdomId);
            outState.putString("gameId", gameId);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Rows are redrawn in both onStart and onResume, so they reflect any result recorded
            // while another screen was in front.
            updateScoreRows();
        }

        @Override
        public void onStart() {
            super.onStart();
            updateScoreRows();
        }

        /**
         * Child 0 of the container is skipped; children 1 to 5 show entries 0 to 4. In each row,
         * children 0 to 3 are the value views and child 4 is the expand button.
         */
        public void updateScoreRows() {
            //Get values from kingdom object and GameState object and show them in the score rows
            LinearLayout scoreRowContainer = rootView.findViewById(R.id.scores_container);

            RealmList<ScoreEntry> scores = kingdom.getScores();

            for (int i = 1; i <= 5; i++) {
                LinearLayout row = (LinearLayout) scoreRowContainer.getChildAt(i);
                TextView value0View = (TextView) row.getChildAt(0);
                TextView value1View = (TextView) row.getChildAt(1);
                TextView value2View = (TextView) row.getChildAt(2);
                TextView value3View = (TextView) row.getChildAt(3);
                ImageButton expandButton = (ImageButton) row.getChildAt(4);

                if (isTeams) {
                    value2View.setVisibility(View.GONE);
                    value3View.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, 4);
                    value0View.setLayoutParams(params);
                    params = new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, 4);
                    value1View.setLayoutParams(params);
                }

                int rowNumber = i - 1;
                if (rowNumber < scores.size()) {
                    value0View.setVisibility(View.VISIBLE);
                    value1View.setVisibility(View.VISIBLE);
                    expandButton.setVisibility(View.VISIBLE);
                    ScoreEntry entry = scores.get(rowNumber);
                    // The icon is picked from the ordinal of the entry's game type; ordinals
                    // outside 0 to 4 fall to drawable id 0.
                    int type = entry.gameType().ordinal();

                    // The tag holds the row index, so ScoreEntryClickListener can tell which entry
                    // was tapped.
                    expandButton.setTag(rowNumber);
                    int drawableId;
                    switch (type) {
                        case 0:
                            drawableId = R.drawable.ic_king_score_row_dark;
                            break;
                        case 1:
                            drawableId = R.drawable.ic_spade_score_row_dark;
                            break;
                        case 2:
                            drawableId = R.drawable.ic_queen_score_row_dark;
                            break;
                        case 3:
                            drawableId = R.drawable.ic_paw_score_row_dark;
                            break;
                        case 4:
                            drawableId = R.drawable.ic_trix_score_row_dark;
                            break;
                        default:
                            drawableId = 0;
                    }
                    expandButton.setImageDrawable(getActivity().getResources().getDrawable(drawableId, null));

                    expandButton.setOnClickListener(new ScoreEntryClickListener(this));

                    // The numbers shown come from currentState.totals for this kingdom and row,
                    // not from the entry's own values.
                    int[] values = currentState.totals
                            .get(kingdom.getKingdomNumber()).get(rowNumber);
                    value0View.setText(String.valueOf(values[0]));
                    value1View.setText(String.valueOf(values[1]));
                    if (!isTeams) {
                        value2View.setText(String.valueOf(values[2]));
                        value3View.setText(String.valueOf(values[3]));
                        value2View.setVisibility(View.VISIBLE);
                        value3View.setVisibility(View.VISIBLE);

                    }
                    // Only the last filled row is coloured: values equal to the highest get the
                    // winning colour, values equal to the lowest the losing colour, and the rest
                    // the default. Example: 40, -10, 25, -10 gives 40 winning, both -10 losing,
                    // and 25 default.
                    if (rowNumber == scores.size() - 1) {
                        Set<TextView> relevantValueViews = new HashSet<>();
                        relevantValueViews.add(value0View);
                        relevantValueViews.add(value1View);
                        if (!isTeams) {
                            relevantValueViews.add(value2View);
                            relevantValueViews.add(value3View);
                        }

                        // Finding max and min values
                        int max = isTeams ?
                                Math.max(values[0],values[1]) :
                                Collections.max(Arrays.asList(values[0],values[1],values[2],values[3]));

                        int min = isTeams ?
                                Math.min(values[0],values[1]) :
                                Collections.min(Arrays.asList(values[0],values[1],values[2],values[3]));

                        // Looping through TextViews and coloring them appropriately
                        for (TextView scoreView : relevantValueViews) {
                            // The text was just set from values, so parsing it compares the same
                            // numbers; when all values are equal, max is tested first and every
                            // view gets the winning colour.
                            if(Integer.parseInt(scoreView.getText().toString()) == max) {
                                scoreView.setTextColor(requireContext().getColor(R.color.winning_score));
                            } else if (Integer.parseInt(scoreView.getText().toString()) == min) {
                                scoreView.setTextColor(requireContext().getColor(R.color.losing_score));
                            } else {
                                scoreView.setTextColor(requireContext().getColor(R.color.default_score));
                            }
                        }
                    } else {
                        // Earlier rows go back to the default colour because a row coloured as the
                        // last one in an earlier pass keeps that colour otherwise.
                        value0View.setTextColor(requireContext().getColor(R.color.default_score));
                        value1View.setTextColor(requireContext().getColor(R.color.default_score));
                        value2View.setTextColor(requireContext().getColor(R.color.default_score));
                        value3View.setTextColor(requireContext().getColor(R.color.default_score));
                    }
                } else {
                    // Rows past the last entry are hidden and reset to "0"; in teams mode the
                    // third and fourth views keep their text and stay hidden.
                    value0View.setVisibility(View.INVISIBLE);
                    value1View.setVisibility(View.INVISIBLE);
                    value2View.setVisibility(View.INVISIBLE);
                    value3View.setVisibility(View.INVISIBLE);
                    expandButton.setVisibility(View.INVISIBLE);
                    value0View.setText("0");
                    value1View.setText("0");
                    if (!isTeams) {
                        value2View.setText("0");
                        value3View.setText("0");
                    }
                }
            }
        }
    }

    /**
     * Maps a type code to its selection screen and fills extras with the diamond score, the
     * derived collection score, player names, teams mode and doubling. An unknown type is logged
     * and gives an empty Intent with no target. Singles pass four names and teams pass two.
     * Example: a diamond score of 10 gives a collection score of 15; any other value gives 10.
     */
    public static Intent createScoreIntent(FragmentActivity context, int type, RealmList<Player> players, boolean isTeams, boolean isDoubling, Game game) {
        Class<? extends Activity> gameActivity;
        switch (type) {
            case 0:
                gameActivity = KingSelectionActivity.class;
                break;
            case 1:
                gameActivity = QueensSelectionActivity.class;
                break;
            case 2:
                gameActivity = DiamondsSelectionActivity.class;
                break;
            case 3:
                gameActivity = CollectionsSelectionActivity.class;
                break;
            case 4:
                gameActivity = TrixSelectionActivity.class;
                break;
            case 5:
                gameActivity = ComplexSelectionActivity.class;
                break;
            default:
                gameActivity = null;
        }

        if (gameActivity == null) {
            FirebaseCrashlytics.getInstance().log("no game activity class for game type: " + type);
            return new Intent();
        }

        String[] playerNames;
        if (! isTeams) {
            playerNames = new String[]{
                    players.get(0).getName(), players.get(1).getName(),
                    players.get(2).getName(), players.get(3).getName()};
        } else {
            playerNames = new String[]{
                    players.get(0).getName(), players.get(1).getName()};
        }

        int collectionScore = (game.getDiamondScore() == 10) ? 15 : 10;

        Intent intent = new Intent(context, gameActivity);

        intent.putExtra("diamond_score", game.getDiamondScore());
        intent.putExtra("collection_score", collectionScore);
        intent.putExtra("players", playerNames);
        intent.putExtra("is_teams", isTeams);
        intent.putExtra("doubling", isDoubling);

        return intent;
    }

    /**
     * Builds one entry per GameType other than COMPLEX and TRIX, in values() order, from the array
     * stored under the type's toString() key, taking the first four ints. It must run inside an
     * open Realm transaction; a missing key or an array shorter than four throws JSONException,
     * and onActivityResult then cancels the whole result.
     */
    public ArrayList<ScoreEntry> parseComplexScores(JSONObject jsonScores) throws JSONException {
        ArrayList<ScoreEntry> entries = new ArrayList<>();
        for (GameType gameType : GameType.values()) {
            if (gameType == GameType.COMPLEX || gameType == GameType.TRIX) {
                continue;
            }
            JSONArray values = jsonScores.getJSONArray(gameType.toString());
            ScoreEntry entry = realm.createObject(ScoreEntry.class);
            entry.setValue0(values.getInt(0));
            entry.setValue1(values.getInt(1));
            entry.setValue2(values.getInt(2));
            entry.setValue3(values.getInt(3));
            entry.setType(gameType.ordinal());
            entries.add(entry);

        }
        return entries;
    }
}
