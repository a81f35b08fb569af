/*
 * Drives the app's main screens end to end under Robolectric: the home list, the new-game form,
 * the game sheet with its score results, running totals, the rating prompt and the teams warning.
 * The helpers build on one another: form and accept create a stored game and return the intent
 * that opens its sheet, and finished fills that game's kingdoms and opens the sheet to capture
 * whatever dialog it shows. result and row feed score answers to an open sheet and read its rows
 * back. Games are read straight from the realm through game, so assertions see what the screens
 * stored.
 */
package com.zendedex.zenvenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zendedex.zenvenex.models.Game;
import com.zendedex.zenvenex.models.Kingdom;
import com.zendedex.zenvenex.models.ScoreEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import io.realm.RealmList;
import state.GameState;
import storage.RealmProvider;

@RunWith(RobolectricTestRunner.class)
public class GameSheetTest {
    /**
     * Default preferences of the test application; the tests read the switch and rating flags the
     * screens write here, and rating resets rating_status between rounds.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static NewGameActivity form() {
        return Robolectric.buildActivity(NewGameActivity.class).setup().get();
    }

    /**
     * Teams is switched on before any name is typed, and only the first names.length fields are
     * filled, so a teams game passes two names. The result is the next started activity, which is
     * null when the form refused to start one.
     */
    private static Intent accept(NewGameActivity a, boolean teams, String... names) {
        if (teams) a.teamsButton.performClick();
        TextView[] fields = {a.player1Name, a.player2Name, a.player3Name, a.player4Name};
        for (int i = 0; i < names.length; i++) fields[i].setText(names[i]);
        shadowOf(a).clickMenuItem(R.id.menu_item_accept);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Returns null when no game has that id, which is how the delete check in sheet proves
     * removal.
     */
    private static Game game(String id) {
        return RealmProvider.getRealm().where(Game.class).equalTo("id", id).findFirst();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    /**
     * Creates the entry inside the realm and needs at least four values; fewer throw
     * ArrayIndexOutOfBoundsException.
     */
    private static ScoreEntry entry(int type, int... v) {
        ScoreEntry e = RealmProvider.getRealm().createObject(ScoreEntry.class);
        e.setType(type);
        e.setValue0(v[0]);
        e.setValue1(v[1]);
        e.setValue2(v[2]);
        e.setValue3(v[3]);
        return e;
    }

    // A game from the new-game screen, its kingdoms filled with the given entry counts, opened on its sheet; returns the last dialog.
    private static AlertDialog finished(boolean teams, int... sizes) {
        // The new-game screen already stores kingdom 0, so only kingdoms from 1 on are created
        // here. Entries cycle through types e % 5 with values e, 1, 2, 3; sizes 8, 4, 4, 4 give 20
        // entries that are not five per kingdom.
        Intent open = accept(form(), teams, "A", "B", "C", "D");
        RealmList<Kingdom> kingdoms = game(open.getStringExtra("game_id")).getKingdoms();
        for (int k = 0; k < sizes.length; k++) {
            if (k > 0) {
                Kingdom n = RealmProvider.getRealm().createObject(Kingdom.class);
                n.setId("k" + k + open.getStringExtra("game_id"));
                n.setKingdomNumber(k);
                kingdoms.add(n);
            }
            for (int e = 0; e < sizes[k]; e++) kingdoms.get(k).getScores().add(entry(e % 5, e, 1, 2, 3));
        }
        // Clearing the recorded dialogs means the returned dialog can only come from opening the
        // sheet, and null means it showed none.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(GameViewActivity.class, open).setup();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // The score screen's answer as the sheet gets it: paused, result for the started intent, resumed.
    private static void result(ActivityController<GameViewActivity> c, Intent started, int type, int v) {
        // The pause, result and resume order matches how the activity receives a result; idling
        // the looper runs work the sheet posts afterwards.
        c.pause();
        shadowOf(c.get()).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("value0", v).putExtra("value1", 2 * v)
                .putExtra("value2", 3 * v).putExtra("value3", -v).putExtra("game_type", type)
                .putExtra("kingdom_id", started.getStringExtra("kingdom_id")));
        c.resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Every fragment is cast to KingdomScoresFragment, so any other fragment type would throw. The
     * container's first child is skipped, so row 0 is child 1.
     */
    private static ViewGroup row(GameViewActivity a, int kingdom, int row) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            GameViewActivity.KingdomScoresFragment k = (GameViewActivity.KingdomScoresFragment) f;
            if (k.kingdom.getKingdomNumber() == kingdom) return (ViewGroup) ((ViewGroup) k.rootView.findViewById(R.id.scores_container)).getChildAt(row + 1);
        }
        throw new AssertionError("no page for kingdom " + kingdom);
    }

    private static String shown(ViewGroup row) {
        String s = "";
        // Joins the first four cells with spaces and trims the trailing one, giving text such as
        // "11 22 33 -11".
        for (int i = 0; i < 4; i++) s += ((TextView) row.getChildAt(i)).getText() + " ";
        return s.trim();
    }

    @Test // home: empty view, rows newest first with players, row tap opens that game, settings, add button
    public void home() throws Exception {
        ActivityController<ScoreListActivity> c = Robolectric.buildActivity(ScoreListActivity.class).setup();
        ScoreListActivity home = c.get();
        assertEquals(View.VISIBLE, home.emptyView.getVisibility());
        home.findViewById(R.id.fab).performClick();
        assertEquals(NewGameActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        accept(form(), false, "A1", "A2", "A3", "A4");
        // The short sleep keeps the two games apart in time so the newest-first order checked
        // below is fixed: the teams game started second must come first.
        Thread.sleep(5);
        String id = accept(form(), true, "T1", "T2").getStringExtra("game_id");
        // Pausing and resuming makes the home screen reload its list with the two stored games.
        c.pause().resume();
        assertEquals(View.INVISIBLE, home.emptyView.getVisibility());
        ListView list = home.listView;
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("T1 T2 ", ((TextView) first.findViewById(R.id.text_game_row_players)).getText().toString());
        assertEquals("A1 A2 A3 A4 ", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text_game_row_players)).getText().toString());
        list.performItemClick(first, 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(GameViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("game_id"));
        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test // new game: stored with kingdom 0, sheet opened, switch choices kept for the next form; teams with two names; a blank name stores nothing
    public void newGame() {
        NewGameActivity a = form();
        a.doublingSwitch.setChecked(true);
        Intent open = accept(a, false, "A", "B", "C", "D");
        assertEquals(GameViewActivity.class.getName(), open.getComponent().getClassName());
        Game g = game(open.getStringExtra("game_id"));
        assertEquals("D", g.getPlayers().get(3).getName());
        assertEquals(1, g.getKingdoms().size());
        assertEquals(0, g.getKingdoms().get(0).getKingdomNumber());
        assertTrue(g.isDoubling());
        assertFalse(g.isComplex() || g.isTeams());
        assertTrue(a.isFinishing());
        assertTrue(prefs.getBoolean("doubling_status", false));
        assertFalse(prefs.getBoolean("complex_status", true));
        NewGameActivity next = form();
        assertTrue(next.doublingSwitch.isChecked());
        assertFalse(next.complexSwitch.isChecked());
        Game teams = game(accept(next, true, "X", "Y").getStringExtra("game_id"));
        assertTrue(teams.isTeams());
        assertEquals(2, teams.getPlayers().size());
        assertNull(accept(form(), false, "A", " ", "C", "D"));
        assertEquals(text(R.string.new_game_dialog_title), title(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(2, RealmProvider.getRealm().where(Game.class).findAll().size());
    }

    @Test // game sheet: popup starts the score screen, a broken complex result is dropped, results fill kingdoms of five, an edit replaces its row, totals, end and delete
    public void sheet() {
        Intent open = accept(form(), false, "A", "B", "C", "D");
        Game g = game(open.getStringExtra("game_id"));
        ActivityController<GameViewActivity> c = Robolectric.buildActivity(GameViewActivity.class, open).setup();
        GameViewActivity a = c.get();
        a.fab.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(6, popup.getMenu().size());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.king_menu_item));
        Intent king = shadowOf(a).getNextStartedActivity();
        assertEquals(KingSelectionActivity.class.getName(), king.getComponent().getClassName());
        assertArrayEquals(new String[]{"A", "B", "C", "D"}, king.getStringArrayExtra("players"));
        assertFalse(king.getBooleanExtra("is_teams", true) || king.getBooleanExtra("doubling", true));
        assertEquals(10, king.getIntExtra("diamond_score", 0));
        assertEquals(15, king.getIntExtra("collection_score", 0));
        c.pause(); // a complex result that doesn't parse stores nothing and leaves later results working
        shadowOf(a).receiveResult(king, Activity.RESULT_OK, new Intent().putExtra("complex_scores", "{}").putExtra("game_type", 5));
        c.resume();
        for (int i = 0; i < 3; i++) result(c, king, i, i + 1);
        // Child 4 of a row is the control that opens that row for editing; it reopens the Queens
        // screen because row 1 holds type 1.
        row(a, 0, 1).getChildAt(4).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(QueensSelectionActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(g.getKingdoms().get(0).getId(), edit.getStringExtra("kingdom_id"));
        result(c, edit, 1, 10);
        assertEquals(3, g.getKingdoms().get(0).getScores().size());
        assertEquals(10, g.getKingdoms().get(0).getScores().get(1).getValue0());
        assertEquals("11 22 33 -11", shown(row(a, 0, 1)));
        assertEquals("14 28 42 -14", shown(row(a, 0, 2)));
        for (int i = 3; i < 6; i++) result(c, king, i % 5, 1);
        assertEquals(2, g.getKingdoms().size());
        assertEquals(1, g.getKingdoms().get(1).getKingdomNumber());
        assertEquals("17 34 51 -17", shown(row(a, 1, 0)));
        assertFalse(g.isConcluded());
        for (int i = 6; i < 20; i++) result(c, king, i % 5, 1);
        assertEquals(4, g.getKingdoms().size());
        assertEquals(5, g.getKingdoms().get(3).getScores().size());
        assertTrue(g.isConcluded());
        assertEquals(View.INVISIBLE, a.fab.getVisibility());
        assertEquals(text(R.string.rating_dialog_title), title(ShadowAlertDialog.getLatestAlertDialog()));
        shadowOf(a).clickMenuItem(R.id.menu_item_delete_game);
        // Deletion only happens after the confirmation dialog's positive button, and the looper
        // must idle before the game is gone.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(game(g.getId()));
        assertTrue(a.isFinishing());
    }

    @Test // running totals across kingdoms for singles and teams; 20 entries end the game, 19 don't
    public void totals() {
        for (boolean teams : new boolean[]{false, true}) {
            Game g = game(accept(form(), teams, "A", "B", "C", "D").getStringExtra("game_id"));
            Kingdom second = RealmProvider.getRealm().createObject(Kingdom.class);
            second.setKingdomNumber(1);
            g.getKingdoms().add(second);
            g.getKingdoms().get(0).getScores().add(entry(0, 1, 2, teams ? 0 : 3, teams ? 0 : 4));
            g.getKingdoms().get(0).getScores().add(entry(1, 10, 20, teams ? 0 : 30, teams ? 0 : 40));
            second.getScores().add(entry(0, 100, 200, teams ? 0 : 300, teams ? 0 : 400));
            GameState state = new GameState(1, false);
            state.update(g);
            int[] expect = teams ? new int[]{111, 222, 0, 0} : new int[]{111, 222, 333, 444};
            // totals is indexed by kingdom, then row, then player slot, and each value is a
            // running sum across kingdoms.
            assertArrayEquals(expect, state.totals.get(1).get(0));
            assertEquals(11, state.totals.get(0).get(1)[0]);
            for (int i = 3; i < 19; i++) second.getScores().add(entry(i % 5, 0, 0, 0, 0));
            state.update(g);
            assertFalse(state.isFinished());
            second.getScores().add(entry(4, 0, 0, 0, 0));
            state.update(g);
            assertTrue(state.isFinished());
        }
    }

    @Test // rating prompt: "later" asks again at the next finished game, "no" and "rate" stop it, "rate" opens the store
    public void rating() {
        int[] buttons = {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        int[] stored = {1, 3, 2};
        for (int i = 0; i < 3; i++) {
            AlertDialog prompt = finished(false, 5, 5, 5, 5);
            assertEquals(text(R.string.rating_dialog_title), title(prompt));
            prompt.getButton(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(stored[i], prefs.getInt("rating_status", 0));
            if (i == 2) assertEquals("market", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getScheme());
            assertEquals(i == 0, finished(false, 5, 5, 5, 5) != null);
            // The flag is reset so each round starts as if no answer had been given.
            prefs.edit().putInt("rating_status", 0).commit();
        }
    }

    @Test // a finished teams game not standing as four kingdoms of five gets the warning; a regular one or singles don't
    public void teamsWarning() {
        String header = text(R.string.scores_incomplete_error_header);
        assertEquals(header, title(finished(true, 8, 4, 4, 4)));
        assertNotEquals(header, title(finished(true, 5, 5, 5, 5)));
        assertNotEquals(header, title(finished(false, 8, 4, 4, 4)));
    }
}
