/*
 * Opens each score-entry screen straight from the intent GameViewActivity builds, taps the player
 * buttons, and checks the points written to the result intent. open starts whichever activity
 * class that intent names and checks the card count for the game type. tap, name and column reach
 * the per-player views by position, and submit asserts the finished result and returns its four
 * values.
 */
package com.zendedex.zenvenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zendedex.zenvenex.models.Game;
import com.zendedex.zenvenex.models.Player;
import com.zendedex.zenvenex.views.PlayerButton;

import io.realm.RealmList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import widgets.CardImageView;

@RunWith(RobolectricTestRunner.class)
public class ScoreScreensTest {

    /**
     * The game and its players are built with plain constructors and only the diamond score set.
     * The intent is then completed with a fixed kingdom id, which submit checks comes back
     * unchanged.
     */
    private ScoreSelectionActivity open(int type, boolean teams, boolean doubling, int diamondScore) {
        Game game = new Game();
        game.setDiamondScore(diamondScore);
        RealmList<Player> players = new RealmList<>();
        for (String name : teams ? new String[]{"T1", "T2"} : new String[]{"A", "B", "C", "D"}) {
            Player player = new Player();
            player.setName(name);
            players.add(player);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).get();
        Intent intent = GameViewActivity.createScoreIntent(host, type, players, teams, doubling, game).putExtra("kingdom_id", "k1");
        ScoreSelectionActivity activity = (ScoreSelectionActivity) Robolectric.buildActivity(
                shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
        // Expected card counts by type: King 1, Queens 4, Diamonds 13, Collections 13, Trix 4.
        assertEquals(new int[]{1, 4, 13, 13, 4}[type], activity.cardsLayout.getChildCount());
        return activity;
    }

    private View column(Activity activity, int i) {
        return ((ViewGroup) activity.findViewById(R.id.player_options)).getChildAt(i);
    }

    /**
     * Taps the given columns in order and returns the last button tapped, or null when none was
     * given.
     */
    private PlayerButton tap(Activity activity, int... players) {
        PlayerButton button = null;
        for (int i : players) {
            button = column(activity, i).findViewById(R.id.score_button);
            button.performClick();
        }
        return button;
    }

    private String name(Activity activity, int i) {
        TextView view = column(activity, i).findViewById(R.id.player_name);
        // A hidden name view reads as null, which lets trix teams show that seat names are not
        // displayed.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private int[] submit(ScoreSelectionActivity activity, int type) {
        assertTrue(activity.submitButton.isEnabled());
        activity.submitButton.performClick();
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(type, data.getIntExtra("game_type", -1));
        assertEquals("k1", data.getStringExtra("kingdom_id"));
        // 99 is a default that no scoring here produces, so a missing value shows up as a
        // mismatch.
        return new int[]{data.getIntExtra("value0", 99), data.getIntExtra("value1", 99),
                data.getIntExtra("value2", 99), data.getIntExtra("value3", 99)};
    }

    /** King and Queens: names shown, a double gives the doubler +points and the taker -(points + doubled). */
    @Test
    public void kingAndQueensWithDouble() {
        // After the double, A's button disables and a double badge appears on the card. The
        // returned values show A as the doubler at +75 and B as the taker at -150 = -(75 + 75).
        ScoreSelectionActivity king = open(0, false, true, 10);
        assertEquals("A B C D", name(king, 0) + " " + name(king, 1) + " " + name(king, 2) + " " + name(king, 3));
        assertEquals(View.VISIBLE, king.doubleButton.getVisibility());
        king.doubleButton.performClick();
        assertFalse(tap(king, 0).isEnabled());
        assertTrue(((CardImageView) king.cardsLayout.getChildAt(0)).doubleBadge.isShown());
        assertFalse(king.submitButton.isEnabled());
        assertTrue(tap(king, 1).isEnabled());
        assertTrue(tap(king, 0).isEnabled());
        assertArrayEquals(new int[]{75, -150, 0, 0}, submit(king, 0));

        // Teams Queens shows two columns with the other two gone. The submit stays disabled until
        // the fifth tap, and both teams end at -50.
        ScoreSelectionActivity queens = open(1, true, true, 10);
        assertEquals("T1 T2", name(queens, 0) + " " + name(queens, 1));
        assertEquals(View.GONE, column(queens, 2).getVisibility());
        assertEquals(View.GONE, column(queens, 3).getVisibility());
        assertTrue(queens.cardsLayout.isTeams);
        assertEquals(View.GONE, queens.findViewById(R.id.teamNames).getVisibility());
        queens.doubleButton.performClick();
        tap(queens, 0, 1, 0, 0);
        assertFalse(queens.submitButton.isEnabled());
        tap(queens, 0);
        assertArrayEquals(new int[]{-50, -50, 0, 0}, submit(queens, 1));
    }

    /** Self doubling: the doubler may take his own card and loses the points once more; reset clears everything. */
    @Test
    public void selfDoublingAndReset() {
        // The preference is written before the screen opens, so it is read at start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("self_doubling", true).commit();
        ScoreSelectionActivity queens = open(1, false, true, 10);
        queens.doubleButton.performClick();
        assertTrue(tap(queens, 2).isEnabled());
        // Player 2 doubles and takes a card of his own: -25 - 25 = -50 for one card. Player 1
        // takes one card for -25, and player 3 takes two for -50, shown as count "2". Four cards
        // enable submit.
        tap(queens, 2, 1, 3, 3);
        assertArrayEquals(new int[]{0, -25, -50, -50}, queens.points);
        assertArrayEquals(new int[]{0, 1, 1, 2}, queens.cardCounts);
        assertEquals("2", ((PlayerButton) column(queens, 3).findViewById(R.id.score_button)).count);
        assertTrue(queens.submitButton.isEnabled());

        queens.onOptionsItemSelected(new RoboMenuItem(R.id.action_reset));
        assertArrayEquals(new int[4], queens.points);
        assertArrayEquals(new int[4], queens.cardCounts);
        assertFalse(queens.submitButton.isEnabled());
        assertEquals("", ((PlayerButton) column(queens, 3).findViewById(R.id.score_button)).count);
        // Three cards keep submit disabled; the fourth enables it.
        tap(queens, 0, 1, 2);
        assertFalse(queens.submitButton.isEnabled());
        tap(queens, 3);
        assertArrayEquals(new int[]{-25, -25, -25, -25}, submit(queens, 1));
    }

    /** Diamonds take the game's diamond score per card, Collections the other of 10 and 15. */
    @Test
    public void diamondsAndCollectionsUsePointValue() {
        // Each loop opens two screens with the same diamond score. Diamonds alternate over 13
        // taps: seat 3 gets seven and seat 1 six, so with 10 that is -70 and -60. Collections put
        // all 13 on seat 0 at 25 - diamond each, e.g. 13 × 15 = 195 lost with diamond 10.
        for (int diamond : new int[]{10, 15}) {
            ScoreSelectionActivity diamonds = open(2, false, true, diamond);
            ScoreSelectionActivity collections = open(3, false, true, diamond);
            assertEquals(View.GONE, diamonds.doubleButton.getVisibility());
            for (int i = 0; i < 13; i++) {
                assertFalse(diamonds.submitButton.isEnabled());
                tap(diamonds, i % 2 == 0 ? 3 : 1);
                tap(collections, 0);
            }
            assertArrayEquals(new int[]{0, -6 * diamond, 0, -7 * diamond}, submit(diamonds, 2));
            assertArrayEquals(new int[]{-13 * (25 - diamond), 0, 0, 0}, submit(collections, 3));
        }
    }

    /** Trix: 200/150/100/50 by finishing order, each player once; in teams seats 0-1 score for team 0, 2-3 for team 1. */
    @Test
    public void trixSinglesAndTeams() {
        ScoreSelectionActivity singles = open(4, false, true, 10);
        assertEquals("A", name(singles, 0));
        assertEquals(View.GONE, singles.findViewById(R.id.teamNames).getVisibility());
        // Seat 2 finishes first for 200, and a finished seat's button disables. Seat 0 then gets
        // 150, seat 3 100 and seat 1 50.
        assertFalse(tap(singles, 2).isEnabled());
        tap(singles, 0, 3);
        assertFalse(singles.submitButton.isEnabled());
        tap(singles, 1);
        assertArrayEquals(new int[]{150, 50, 200, 100}, submit(singles, 4));

        ScoreSelectionActivity teams = open(4, true, false, 10);
        ViewGroup teamNames = teams.findViewById(R.id.teamNames);
        assertEquals(View.VISIBLE, teamNames.getVisibility());
        assertEquals("T1", ((TextView) teamNames.getChildAt(0)).getText().toString());
        assertEquals("T2", ((TextView) teamNames.getChildAt(1)).getText().toString());
        assertEquals(null, name(teams, 0));
        assertEquals(View.VISIBLE, column(teams, 3).getVisibility());
        assertFalse(teams.cardsLayout.isTeams);
        // Seat 3 gets 200, 0 gets 150, 2 gets 100 and 1 gets 50. Team 0 is 150 + 50 = 200 and team
        // 1 is 200 + 100 = 300. The screen shows four unnamed seats plus a team-name row, and the
        // cards are not in team mode.
        tap(teams, 3, 0, 2, 1);
        assertArrayEquals(new int[]{200, 300, 0, 0}, submit(teams, 4));
    }
}
