/*
 * Robolectric tests of the complex score screen, driven through its real views. open stores a
 * one-kingdom complex game in Realm and launches the game sheet. It then has the sheet start score
 * screen 5, COMPLEX's ordinal, and builds the ComplexSelectionActivity from the intent the sheet
 * sent. click and pick press row buttons and picker rows, and idle advances the main looper after
 * each press so posted updates land. Assertions read the view model's piles and per-seat points,
 * the tab badges, and the JSON that done returns under "complex_scores".
 */
package com.zendedex.zenvenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zendedex.zenvenex.models.Game;
import com.zendedex.zenvenex.models.Kingdom;
import com.zendedex.zenvenex.models.Player;
import com.zendedex.zenvenex.models.ScoreEntry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import game.GameType;
import io.realm.Realm;
import io.realm.RealmList;
import model.PlayerRecord;
import storage.RealmProvider;
import widgets.PlayerPickerDialog;

@RunWith(RobolectricTestRunner.class)
public class ComplexScreenTest {

    /**
     * Include ids of the four contract rows in GameType ordinal order, so ROWS[type.ordinal()]
     * finds a type's row.
     */
    private static final int[] ROWS = {R.id.inc_card_doubler_king, R.id.inc_card_doubler_queens,
            R.id.inc_card_doubler_diamonds, R.id.inc_card_doubler_collections};

    /**
     * The game sheet that launched the screen; the first test feeds the screen's result back into
     * it.
     */
    private GameViewActivity sheet;

    /**
     * Kept so recreationKeepsPlayersAndCards can recreate the screen and fetch the new instance.
     */
    private ActivityController<ComplexSelectionActivity> controller;

    private ComplexSelectionActivity open(int seats, boolean doubling, int diamondScore) {
        // Realm.init has to run before RealmProvider.getRealm can open the app's Realm.
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = RealmProvider.getRealm();
        realm.beginTransaction();
        RealmList<Player> players = new RealmList<>();
        for (int i = 0; i < seats; i++) {
            Player player = realm.createObject(Player.class);
            // Seats are named A, B, C and D in order, so tests compare picker contents by letter.
            player.setName("ABCD".substring(i, i + 1));
            players.add(player);
        }
        Kingdom kingdom = realm.createObject(Kingdom.class);
        kingdom.setId(UUID.randomUUID().toString());
        Game game = realm.createObject(Game.class);
        game.setId(UUID.randomUUID().toString());
        game.setPlayers(players);
        game.setKingdoms(new RealmList<>(kingdom));
        // Two seats make a teams game; four make singles.
        game.setIsTeams(seats == 2);
        game.setDoubling(doubling);
        game.setIsComplex(true);
        game.setDiamondScore(diamondScore);
        realm.commitTransaction();
        // setup drives the sheet to resumed before startScoreActivity is called on it.
        sheet = Robolectric.buildActivity(GameViewActivity.class,
                new Intent().putExtra("game_id", game.getId())).setup().get();
        sheet.startScoreActivity(5);
        // peek leaves the intent queued; the first test later consumes it with
        // getNextStartedActivity to deliver the result.
        Intent intent = shadowOf(sheet).peekNextStartedActivity();
        controller = Robolectric.buildActivity(ComplexSelectionActivity.class, intent).setup();
        return controller.get();
    }

    private static void idle() {
        // Advances the main looper clock by 400 ms and runs whatever falls due, so work posted by
        // a click completes before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    // button: 0 take, 1 give back, 2 take doubled
    private static void click(ComplexSelectionActivity screen, int seat, GameType type, int button, int times) {
        // Switches pages without smooth scrolling, then idles so that seat's fragment has a view
        // to search.
        screen.pager.setCurrentItem(seat, false);
        idle();
        View row = ((Fragment) screen.adapter.fragments.get(seat)).requireView().findViewById(ROWS[type.ordinal()]);
        int id = new int[]{R.id.button_fragment_double, R.id.button_fragment_redouble, R.id.button_fragment_dismiss}[button];
        for (int i = 0; i < times; i++) {
            // Each press is its own click followed by idle, so thirteen takes mean thirteen
            // rounds.
            row.findViewById(id).performClick();
            idle();
        }
    }

    private static PlayerPickerDialog picker(ComplexSelectionActivity screen) {
        // Returns the first PlayerPickerDialog found, or null when none is attached; the two-seat
        // case relies on that null.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlayerPickerDialog) return (PlayerPickerDialog) fragment;
        }
        return null;
    }

    private static List<String> names(List<?> players) {
        List<String> names = new ArrayList<>();
        for (Object player : players) names.add(((PlayerRecord) player).name);
        return names;
    }

    private static void pick(ComplexSelectionActivity screen, int row) {
        RecyclerView list = picker(screen).requireView().findViewById(R.id.player_list);
        // row is a position in the picker's list, not a seat; with seat 1 left out, row 2 is seat
        // 3.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    private static int points(ComplexSelectionActivity screen, int seat, GameType type) {
        return screen.getModel().players.get(seat).scores.get(type).getValue();
    }

    private static int pile(ComplexSelectionActivity screen, GameType type) {
        // cardCounts maps each type to the cards still in its pile; KING drops from 1 to 0 once
        // taken.
        return (Integer) ((Map<?, MutableLiveData<?>>) screen.getModel().cardCounts).get(type).getValue();
    }

    private static JSONObject done(ComplexSelectionActivity screen) throws Exception {
        // Done is enabled only after all 31 cards (1 + 4 + 13 + 13) are taken, in every case these
        // tests check.
        assertTrue(screen.doneButton.isEnabled());
        screen.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result is a JSON object keyed by type name, with one four-seat array per type.
        return new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("complex_scores"));
    }

    private static TextView badge(ComplexSelectionActivity screen, int seat) {
        // Badge on a seat's custom tab; it shows the seat's points, such as "+25" after one
        // doubled queen.
        return screen.tabBar.getTabAt(seat).getCustomView().findViewById(R.id.tab_badge);
    }

    // Whole job: take every card (one queen doubled), done, and the game sheet stores four entries.
    @Test
    public void completeComplexIsStoredInGame() throws Exception {
        ComplexSelectionActivity screen = open(4, true, 10);
        click(screen, 0, GameType.KING, 0, 1);
        click(screen, 1, GameType.QUEENS, 0, 3);
        // Seat 1 takes three queens plainly and a fourth doubled; the picker offers A, C and D,
        // leaving out B, who took it.
        click(screen, 1, GameType.QUEENS, 2, 1);
        assertEquals(List.of("A", "C", "D"), names(picker(screen).players));
        // Row 2 is D, who becomes the doubler of B's queen.
        pick(screen, 2);
        click(screen, 2, GameType.DIAMONDS, 0, 13);
        click(screen, 3, GameType.COLLECTIONS, 0, 12);
        // 30 of the 31 cards are taken, so done stays disabled.
        assertFalse(screen.doneButton.isEnabled());
        click(screen, 0, GameType.COLLECTIONS, 0, 1);
        assertEquals("A", ((TextView) screen.tabBar.getTabAt(0).getCustomView().findViewById(R.id.tab_name)).getText().toString());
        assertEquals("+25", badge(screen, 3).getText().toString());
        assertEquals(View.VISIBLE, badge(screen, 3).getVisibility());
        JSONObject json = done(screen);
        // King: A pays 75. Queens: B pays 4 × 25 plus 25 for the doubled one, and D gains 25.
        // Diamonds: 13 at 10 each. Collections: 15 per trick, 1 for A and 12 for D.
        assertEquals("[-75,0,0,0]", json.getJSONArray("KING").toString());
        assertEquals("[0,-125,0,25]", json.getJSONArray("QUEENS").toString());
        assertEquals("[0,0,-130,0]", json.getJSONArray("DIAMONDS").toString());
        assertEquals("[-15,0,0,-180]", json.getJSONArray("COLLECTIONS").toString());
        // Delivers the screen's result to the sheet, consuming the intent peeked in open.
        shadowOf(sheet).receiveResult(shadowOf(sheet).getNextStartedActivity(), Activity.RESULT_OK,
                shadowOf(screen).getResultIntent());
        RealmList<ScoreEntry> entries = sheet.game.getKingdoms().get(0).getScores();
        // One entry per card contract, its type equal to the ordinal 0 to 3 and its values
        // matching the JSON array seat by seat.
        assertEquals(4, entries.size());
        for (int i = 0; i < 4; i++) {
            ScoreEntry entry = entries.get(i);
            assertEquals(i, entry.getType());
            assertEquals(json.getJSONArray(GameType.values()[i].toString()).toString(), "[" + entry.getValue0() + ","
                    + entry.getValue1() + "," + entry.getValue2() + "," + entry.getValue3() + "]");
        }
    }

    // A doubled take pays the doubler 75 (King) / 25 (others), a give-back takes it back; candidates follow self_doubling.
    @Test
    public void doublingPointsAndCandidates() {
        ComplexSelectionActivity screen = open(4, true, 10);
        // Seat 0 doubles the king; without self_doubling the picker lists B, C and D, so row 0 is
        // B.
        click(screen, 0, GameType.KING, 2, 1);
        assertEquals(List.of("B", "C", "D"), names(picker(screen).players));
        pick(screen, 0);
        // B gains 75 and the king leaves the pile.
        assertEquals(75, points(screen, 1, GameType.KING));
        assertEquals(0, pile(screen, GameType.KING));
        assertEquals("+75", badge(screen, 1).getText().toString());
        // Giving the king back removes B's points, refills the pile and hides B's badge.
        click(screen, 0, GameType.KING, 1, 1);
        assertEquals(0, points(screen, 1, GameType.KING));
        assertEquals(1, pile(screen, GameType.KING));
        assertEquals(View.INVISIBLE, badge(screen, 1).getVisibility());
        click(screen, 2, GameType.QUEENS, 2, 1);
        // The picker here is A, B and D, so row 2 is D at seat 3.
        pick(screen, 2);
        assertEquals(25, points(screen, 3, GameType.QUEENS));
        click(screen, 2, GameType.QUEENS, 1, 1);
        assertEquals(0, points(screen, 3, GameType.QUEENS));
        assertEquals(4, pile(screen, GameType.QUEENS));

        // commit writes synchronously, so the next open reads the flag; with self_doubling the
        // taker may pick themself and all four names appear.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("self_doubling", true).commit();
        screen = open(4, true, 10);
        click(screen, 2, GameType.KING, 2, 1);
        assertEquals(List.of("A", "B", "C", "D"), names(picker(screen).players));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("self_doubling", false).commit();
        // With two seats the only other seat is the doubler, so no picker opens and seat 1 gets 75
        // at once.
        screen = open(2, true, 10);
        click(screen, 0, GameType.KING, 2, 1);
        assertNull(picker(screen));
        assertEquals(75, points(screen, 1, GameType.KING));
    }

    // JSON penalties at diamond score 15: doubled King -150, Diamonds -15 and Collections -10 per card.
    @Test
    public void penaltiesAtDiamondScore15() throws Exception {
        ComplexSelectionActivity screen = open(4, true, 15);
        // B doubles the king and row 0 is A, so A gains 75 and B pays 150.
        click(screen, 1, GameType.KING, 2, 1);
        pick(screen, 0);
        click(screen, 0, GameType.QUEENS, 0, 4);
        click(screen, 2, GameType.DIAMONDS, 0, 13);
        click(screen, 3, GameType.COLLECTIONS, 0, 13);
        JSONObject json = done(screen);
        assertEquals("[75,-150,0,0]", json.getJSONArray("KING").toString());
        assertEquals("[-100,0,0,0]", json.getJSONArray("QUEENS").toString());
        // At diamond score 15, 13 diamonds cost 195 and 13 tricks cost 130, 10 each.
        assertEquals("[0,0,-195,0]", json.getJSONArray("DIAMONDS").toString());
        assertEquals("[0,0,0,-130]", json.getJSONArray("COLLECTIONS").toString());
    }

    // Reset refills the piles and clears every player's cards and points.
    @Test
    public void resetRestoresPiles() {
        ComplexSelectionActivity screen = open(4, true, 10);
        click(screen, 0, GameType.KING, 2, 1);
        pick(screen, 1);
        click(screen, 1, GameType.QUEENS, 0, 4);
        click(screen, 2, GameType.DIAMONDS, 0, 13);
        click(screen, 3, GameType.COLLECTIONS, 0, 13);
        assertTrue(screen.doneButton.isEnabled());
        // The reset menu item returns every card to its pile.
        shadowOf(screen).clickMenuItem(R.id.reset);
        idle();
        assertFalse(screen.doneButton.isEnabled());
        // Full piles indexed by ordinal: 1 king, 4 queens, 13 diamonds, 13 tricks.
        int[] full = {1, 4, 13, 13};
        for (GameType type : new GameType[]{GameType.KING, GameType.QUEENS, GameType.DIAMONDS, GameType.COLLECTIONS}) {
            assertEquals(full[type.ordinal()], pile(screen, type));
            for (int seat = 0; seat < 4; seat++) {
                assertEquals(0, screen.getModel().players.get(seat).cards.get(type).getValue().size());
                assertEquals(0, points(screen, seat, type));
            }
        }
        assertEquals(View.INVISIBLE, badge(screen, 2).getVisibility());
        // The screen-level layouts hold their full card sets again, while seat 2's diamonds layout
        // is empty.
        assertEquals(1, screen.kingCardLayout.cards.size());
        assertEquals(13, screen.diamondsCardsLayout.cards.size());
        assertEquals(0, ((app.cards.animation.DoublerSelectionFragment) screen.adapter.fragments.get(2))
                .getCardsLayout(GameType.DIAMONDS).cards.size());
    }

    // A screen rotation keeps the four players and the cards taken.
    @Test
    public void recreationKeepsPlayersAndCards() {
        ComplexSelectionActivity screen = open(4, true, 10);
        click(screen, 1, GameType.QUEENS, 0, 1);
        // recreate rebuilds the activity as a rotation would, so the screen is fetched again from
        // the controller.
        controller.recreate();
        screen = controller.get();
        idle();
        assertEquals(4, screen.getModel().players.size());
        assertEquals(4, screen.tabBar.getTabCount());
        click(screen, 1, GameType.QUEENS, 0, 1);
        // One queen before and one after: the pile goes from 4 to 2 and seat 1 holds two, so the
        // taken cards survived.
        assertEquals(2, pile(screen, GameType.QUEENS));
        assertEquals(2, screen.getModel().players.get(1).cards.get(GameType.QUEENS).getValue().size());
    }
}
