/*
 * Collects player names and game options, and on accept stores a new Game with its players and
 * first kingdom in Realm, then opens GameViewActivity for it. The singles and teams buttons carry
 * tags 0 and 1 and share an ActivityClickListener with code 12, and the isTeams field decides
 * which validator can pass. The doubling and complex switches start from saved preferences and are
 * written back once a game is created.
 */
package com.zendedex.zenvenex;

import listeners.ActivityClickListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zendedex.zenvenex.models.Game;
import com.zendedex.zenvenex.models.Kingdom;
import com.zendedex.zenvenex.models.Player;

import androidx.appcompat.app.ActionBar;

import storage.RealmProvider;

import base.CardContext;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Date;
import java.util.UUID;

public class NewGameActivity extends CardContext {

	public Switch doublingSwitch;
	public Switch complexSwitch;
	public Button singlesButton;
	public Button teamsButton;
	public TextView player1Name;
	public TextView player2Name;
	public TextView player3Name;
	public TextView player4Name;
	public LinearLayout playersContainer;
	/**
	 * Starts as false, so a new game is in singles mode until the teams button changes it.
	 */
	public boolean isTeams = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newgame);
		playersContainer = findViewById(R.id.players_container);
		ActionBar actionBar = getActionBarHost();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.custom_actionbar_players);

		View customView = actionBar.getCustomView();
		singlesButton = customView.findViewById(R.id.single_button);
		singlesButton.setOnClickListener(new ActivityClickListener(this, 12));
		singlesButton.setTag(0);

		teamsButton = customView.findViewById(R.id.teams_button);
		teamsButton.setTag(1);
		teamsButton.setOnClickListener(new ActivityClickListener(this, 12));


		player1Name = findViewById(R.id.player1_name);
		player2Name = findViewById(R.id.player2_name);
		player3Name = findViewById(R.id.player3_name);
		player4Name = findViewById(R.id.player4_name);
		doublingSwitch = findViewById(R.id.doubling_switch);
		complexSwitch = findViewById(R.id.complex_switch);

		/*
		 * Retrieving preference values for Doubling and Complex
		 */

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Switches are only turned on here; with no stored preference they keep their layout
		// state.
		boolean doublingStatus = prefs.getBoolean("doubling_status", false);
		if (doublingStatus == true) {
			doublingSwitch.setChecked(true);
		}

		boolean complexStatus = prefs.getBoolean("complex_status", false);
		if (complexStatus == true) {
			complexSwitch.setChecked(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_newgame, menu);
		return true;
	}

	/**
	 * Passes only in teams mode with both team names non-blank after trimming.
	 */
	private boolean validateTwoTeams() {
		int player1l = player1Name.getText().toString().trim().length();
		int player2l = player2Name.getText().toString().trim().length();

		return (isTeams && player1l > 0 && player2l > 0);
	}

	private boolean validateFourPlayers() {
		int player1l = player1Name.getText().toString().trim().length();
		int player2l = player2Name.getText().toString().trim().length();
		int player3l = player3Name.getText().toString().trim().length();
		int player4l = player4Name.getText().toString().trim().length();

		// Passes only in singles mode with all four names non-blank after trimming.
		return (!isTeams && player1l > 0 && player2l > 0 && player3l > 0 && player4l > 0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.menu_item_accept) {

			// The validators require opposite values of isTeams, so at most one of them can pass.
			if (validateFourPlayers() || validateTwoTeams()){
				Realm.init(this);
				Realm realm = RealmProvider.getRealm();
				realm.beginTransaction();

				// All four players are created in both modes, but a teams game keeps only the
				// first two in its list.
				Player player1 = realm.createObject(Player.class);
				player1.setName(player1Name.getText().toString());
				player1.setIsTeam(isTeams);

				Player player2 = realm.createObject(Player.class);
				player2.setName(player2Name.getText().toString());
				player2.setIsTeam(isTeams);

				Player player3 = realm.createObject(Player.class);
				player3.setName(player3Name.getText().toString());
				player3.setIsTeam(isTeams);

				Player player4 = realm.createObject(Player.class);
				player4.setName(player4Name.getText().toString());
				player4.setIsTeam(isTeams);

				Kingdom kingdom = realm.createObject(Kingdom.class);
				kingdom.setId(UUID.randomUUID().toString());
				// The first kingdom is number 0, matching GameViewActivity's numbering, where each
				// new kingdom takes the current list size.
				kingdom.setKingdomNumber(0);

				Game newGame = realm.createObject(Game.class);
				newGame.setId(UUID.randomUUID().toString());

				RealmList<Player> players = new RealmList<>(player1, player2);
				if (!isTeams) {
					players.add(player3);
					players.add(player4);
				}
				newGame.setPlayers(players);
				newGame.setKingdoms(new RealmList<>(kingdom));

				newGame.setConcluded(false);
				newGame.setIsTeams(isTeams);
				newGame.setDoubling(doublingSwitch.isChecked());
				newGame.setCreationDate(new Date());
				newGame.setAccessDate(new Date());
				newGame.setIsComplex(complexSwitch.isChecked());

				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				newGame.setDiamondScore(
						"10".equals(prefs.getString("diamond_score", "10")) ? 10 : 15);
				realm.commitTransaction();

				Intent intent = new Intent(this,	GameViewActivity.class);
				intent.putExtra("game_id", newGame.getId());
				// Only the game id crosses to GameViewActivity, which opens its own Realm, so this
				// instance is closed first.
				realm.close();
				startActivity(intent);

				// Saving preference selections
				// Saving doubling selection
				boolean isDoubling = doublingSwitch.isChecked();
				// The switch states are saved after the game is created, so the next new game
				// starts with the same choices.
				prefs.edit().putBoolean("doubling_status", isDoubling).apply();

				// Saving complex selection
				boolean isComplex = complexSwitch.isChecked();
				prefs.edit().putBoolean("complex_status", isComplex).apply();


				// Finishing removes this screen, so going back from the game view skips it.
				finish();

			}
			else {
				// Shown when the names don't fit the chosen mode, and nothing is stored.
				new AlertDialog.Builder(this)
						.setMessage(getResources().getString(R.string.new_game_dialog_body))
						.setTitle(getResources().getString(R.string.new_game_dialog_title))
						.setPositiveButton(R.string.ok, null)
						.show();
			}

		}
		return super.onOptionsItemSelected(item);
	}

}
