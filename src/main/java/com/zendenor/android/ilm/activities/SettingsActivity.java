/*
 * Inflates the preference screen from R.xml.preferences. The values land in the default shared
 * preferences, where MainActivity and HangmanActivity read light_enabled when they are created.
 */
package com.zendenor.android.ilm.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.zendenor.android.ilm.R;

/**
 * The settings screen, over the keys that the other screens read from the default preferences.
 */
public class SettingsActivity extends SherlockPreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
