/*
 * Shows the stored game totals on a full-screen page. onCreate sets the layout once. Each onResume
 * then rereads the games, wins, losses and win percentage from StatisticsManager and writes each
 * one after its string-resource label, so totals changed elsewhere show up whenever the page
 * returns to the front.
 */
package com.zendenor.android.ilm.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendenor.android.ilm.R;

public class StatisticsActivity extends Activity {
	/**
	 * StatisticsManager keeps nothing between calls, so one instance per activity serves every
	 * lookup.
	 */
	private StatisticsManager stats = new StatisticsManager();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.statistics);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The application context is passed so every figure comes from the same default
		// preferences file that the win and lose updates write to.
		TextView lTxtView = (TextView) findViewById(R.id.txtCount);
		lTxtView.setText(getResources().getString(R.string.game_count)
				+ stats.getGamesCount(this.getApplicationContext()));

		lTxtView = (TextView) findViewById(R.id.txtWins);
		lTxtView.setText(getResources().getString(R.string.wins)
				+ stats.getWins(this.getApplicationContext()));

		lTxtView = (TextView) findViewById(R.id.txtLoses);
		lTxtView.setText(getResources().getString(R.string.loses)
				+ stats.getLoses(this.getApplicationContext()));

		lTxtView = (TextView) findViewById(R.id.txtPercentage);
		lTxtView.setText(getResources().getString(R.string.percentage)
				+ stats.getWinPercentage(this.getApplicationContext()) + "%");
	}

}
