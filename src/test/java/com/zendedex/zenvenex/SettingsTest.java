/*
 * Checks that the settings screen stores its choices and that they reach a new game and the King
 * screen. It also checks which intents the support, rate and privacy buttons start. Preferences
 * written by one activity are read by the next, so the order of steps in settingsReachTheGame
 * matters.
 */
package com.zendedex.zenvenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zendedex.zenvenex.models.Game;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import storage.RealmProvider;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String text(SettingsActivity s, int row, int id) {
        return ((TextView) s.findViewById(row).findViewById(id)).getText().toString();
    }

    /** The stored score stays checked through recreation; 15 and self doubling reach a new game and the King screen. */
    @Test
    public void settingsReachTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        // Recreating right after setup checks that the default 10 stays checked through
        // recreation.
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().recreate().get();
        assertEquals(app.getString(R.string.option_score_10_label), text(s, R.id.layout_option_10, R.id.text_option_option));
        assertEquals(app.getString(R.string.option_score_15_label), text(s, R.id.layout_option_15, R.id.text_option_option));
        assertTrue(s.checkBox10.isChecked());
        // Choosing 15 unchecks 10, so the two score options act as a pair.
        s.findViewById(R.id.layout_option_15).performClick();
        assertFalse(s.checkBox10.isChecked());
        s.selfDoublingSwitch.performClick();

        // A fresh activity reads back the stored 15 and self-doubling choices.
        s = open();
        assertTrue(s.checkBox15.isChecked() && !s.checkBox10.isChecked() && s.selfDoublingSwitch.isChecked());
        assertEquals("Version 1.0", ((TextView) s.findViewById(R.id.app_version)).getText().toString());

        // Realm has to be initialised with a context before the new-game screen stores a game.
        Realm.init(app);
        NewGameActivity ng = Robolectric.buildActivity(NewGameActivity.class).setup().get();
        ng.player1Name.setText("A");
        ng.player2Name.setText("B");
        ng.player3Name.setText("C");
        ng.player4Name.setText("D");
        ng.doublingSwitch.setChecked(true);
        ng.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_accept));
        String id = shadowOf(ng).getNextStartedActivity().getStringExtra("game_id");
        Game game = RealmProvider.getRealm().where(Game.class).equalTo("id", id).findFirst();
        // The game takes the 15 chosen in settings as its diamond score.
        assertEquals(15, game.getDiamondScore());

        Intent intent = GameViewActivity.createScoreIntent(ng, 0, game.getPlayers(), game.isTeams(), game.isDoubling(), game);
        KingSelectionActivity king = Robolectric.buildActivity(KingSelectionActivity.class, intent).setup().get();
        // With self doubling on, player 0 doubles and stays enabled, then takes his own King: -(75
        // + 75) = -150.
        king.doubleButton.performClick();
        king.playerButtons.get(0).performClick();
        assertTrue(king.playerButtons.get(0).isEnabled());
        king.playerButtons.get(0).performClick();
        king.submitButton.performClick();
        assertEquals(-150, shadowOf(king).getResultIntent().getIntExtra("value0", 0));
    }

    /** Contact mails support, rate opens the store listing, the privacy button opens the privacy page. */
    @Test
    public void buttonsOpenTheirPages() {
        SettingsActivity s = open();
        s.findViewById(R.id.button_contact_support).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual SENDTO intent as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + s.getString(R.string.support_email_address), mail.getDataString());

        s.findViewById(R.id.button_rate).performClick();
        Intent rate = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + s.getPackageName(), rate.getDataString());

        // The view with id button_share is the one that opens the privacy page.
        s.findViewById(R.id.button_share).performClick();
        Intent privacy = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("privacy_policy.html"));
    }
}
