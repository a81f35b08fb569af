/*
 * Option rows, checkboxes and buttons pass their events to SettingsClickListener or
 * SettingsCheckedListener together with a selector number. onCreate seeds the controls from
 * default shared preferences: the "diamond_score" string and the "self_doubling" flag.
 * ScoreSelectionActivity reads the same self_doubling flag when it scores a double.
 */
package com.zendedex.zenvenex;

import rating.StoreRater;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.cards.animation.SettingsCheckedListener;
import app.cards.animation.SettingsClickListener;

/**
 * Settings: diamond score (10 or 15), self doubling, and the contact, privacy policy and rate buttons.
 */
public class SettingsActivity extends Activity {

	public LinearLayout option10Layout;
	public LinearLayout option15Layout;

	public CheckBox checkBox10;
	public CheckBox checkBox15;

	public Switch selfDoublingSwitch;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		option10Layout = findViewById(R.id.layout_option_10);
		checkBox10 = (CheckBox) option10Layout.findViewById(R.id.checkbox_option);
		// The checkbox and its row carry the same tag, so the listeners can tell the two options
		// apart from either view.
		checkBox10.setTag(10);
		option10Layout.setTag(10);
		option10Layout.setOnClickListener(new SettingsClickListener(this, 3));

		option15Layout = findViewById(R.id.layout_option_15);
		checkBox15 = (CheckBox) option15Layout.findViewById(R.id.checkbox_option);
		checkBox15.setTag(15);
		option15Layout.setTag(15);
		option15Layout.setOnClickListener(new SettingsClickListener(this, 3));


		Button contactButton = findViewById(R.id.button_contact_support);
		contactButton.setOnClickListener(new SettingsClickListener(this, 2));

		Button privacyPolicyButton = findViewById(R.id.button_share);
		privacyPolicyButton.setOnClickListener(new SettingsClickListener(this, 0));

		Button rateButton = findViewById(R.id.button_rate);
		rateButton.setOnClickListener(new SettingsClickListener(this, 1));


		TextView option10Label = (TextView) option10Layout.findViewById(R.id.text_option_option);

		option10Label.setText(getResources().getText(R.string.option_score_10_label));

		//read option value

		String prefValue = PreferenceManager.getDefaultSharedPreferences(this).getString("diamond_score", "10");
		// Only the exact string "10" checks the first box, and a missing preference defaults to
		// it. Any other stored value checks the 15 box.
		if("10".equals(prefValue)){
			checkBox10.setChecked(true);
		} else {
			checkBox15.setChecked(true);
		}

		// The listeners are attached after the initial setChecked calls, so seeding the boxes from
		// preferences does not fire them.
		checkBox10.setOnCheckedChangeListener(new SettingsCheckedListener(this, 1));
		checkBox15.setOnCheckedChangeListener(new SettingsCheckedListener(this, 1));

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

		RelativeLayout selfDoublingLayout = findViewById(R.id.option_self_doubling);
		selfDoublingSwitch = selfDoublingLayout.findViewById(R.id.sw_self_doubling);
		selfDoublingSwitch.setChecked(preferences.getBoolean("self_doubling", false));
		// The switch is likewise seeded before its listener is attached.
		selfDoublingSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 0));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settings, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onContactSupport(View view) {
		// ACTION_SENDTO with a mailto: URI limits the chooser to mail apps. The address comes from
		// a string resource.
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:" + getString(R.string.support_email_address)));
		try {
			startActivity(Intent.createChooser(intent, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

	public void onRate(View view) {
		// Opening the store listing is left to StoreRater.
		StoreRater.openListing(this);
	}
}
