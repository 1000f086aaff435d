/*
 * Hosts the match game: it applies a light or dark theme from the default shared preference
 * "light_enabled", inflates game_layout, and on first creation only adds a GameTopicFragment to
 * fragment_container, passing the launching intent's extras. Start and stop are logged as
 * FlurryAgent events. The nested GameOverDialogFragment takes a score, correct count, question
 * total, time and an optional topic ID as arguments. When it is created it turns these into a 0–6
 * star value and stores it with SearchRecordHelper.insertScoreRecord. Its dialog shows the results
 * and has an Exit button that pops the fragment back stack.
 */
package com.zendenor.android.ilm.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.flurry.android.FlurryAgent;
import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.fragments.GameTopicFragment;
import com.zendenor.android.ilm.util.SearchRecordHelper;

public class MatchGameActivity extends SherlockFragmentActivity {
	public MatchGameActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The theme is set before setContentView, so the inflated layout uses the chosen style;
		// with no stored preference the dark theme is used.
		if (prefs.getBoolean("light_enabled", false)) {
			setTheme(R.style.LightThemeSelector);
		} else {
			setTheme(R.style.DarkThemeSelector);
		}
		super.setContentView(R.layout.game_layout);

		// Layouts without fragment_container skip adding the fragment entirely.
		if (findViewById(R.id.fragment_container) != null) {
			// On recreation the fragment manager restores the fragment that was already added, so
			// adding another here would stack a duplicate on top of it.
			if (savedInstanceState != null) {
				return;
			}
			GameTopicFragment firstFragment = new GameTopicFragment();
			firstFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, firstFragment).commit();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();	
		FlurryAgent.logEvent("Match_Game_Started");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.logEvent("Match_Game_Stopped");
	}

	public static class GameOverDialogFragment extends DialogFragment {

		public GameOverDialogFragment() {
		}

		public static GameOverDialogFragment newInstance(int pTopicID, int pScore, int pCorrectCount, int pQuestionTotal,
				int pTime) {
			GameOverDialogFragment f = new GameOverDialogFragment();
			Bundle args = new Bundle();
			args.putInt("topicID", pTopicID);
			args.putInt("score", pScore);
			args.putInt("correct", pCorrectCount);
			args.putInt("question", pQuestionTotal);
			args.putInt("time", pTime);
			f.setArguments(args);
			return f;
		}

		/**
		 * Without a topic ID, onCreate reads "topicID" as 0, because Bundle.getInt returns 0 for a
		 * missing key.
		 */
		public static GameOverDialogFragment newInstance(int pScore, int pCorrectCount, int pQuestionTotal, int pTime) {
			GameOverDialogFragment f = new GameOverDialogFragment();
			Bundle args = new Bundle();
			args.putInt("score", pScore);
			args.putInt("correct", pCorrectCount);
			args.putInt("question", pQuestionTotal);
			args.putInt("time", pTime);
			f.setArguments(args);
			return f;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// A retained fragment is kept across configuration changes instead of being recreated,
			// so onCreate and the score insert run once per instance rather than on every
			// rotation.
			setRetainInstance(true);

			// Let people record stars here...
			Bundle args = getArguments();
			if (args != null) {
				int lTopicID = args.getInt("topicID");
				int lCorrect = args.getInt("correct");
				int lQuestion = args.getInt("question");
				int lTime = args.getInt("time");
				int lScore = args.getInt("score");
				// Float division: 7 of 10 gives 0.7. With zero questions, 0/0 is NaN and fails
				// every comparison below, giving no correct bonus, while a positive count over
				// zero is Infinity and earns the full bonus.
				float lCorrectPercent = lCorrect / (float) lQuestion;

				float lCorrectBonus = 0, lScoreBonus = 0, lTimeBonus = 0;

				// For Score
				if (lScore > (6 * lQuestion)) {
					lScoreBonus = 1f;
				} else if (lScore <= (6 * lQuestion) && lScore >= (5 * lQuestion)) {
					lScoreBonus = 0.5f;
				}

				// For Correct Percent
				if (lCorrectPercent > 0.85f) {
					lCorrectBonus = 1f;
				} else if (lCorrectPercent > 0.65f && lCorrectPercent <= 0.85f) {
					lCorrectBonus = 0.5f;
				}

				// For Time
				if ((6 * lQuestion) - lTime > 0) {
					lTimeBonus = 1f;
				} else if ((6 * lQuestion) - lTime <= 0 && (7 * lQuestion) - lTime >= 0) {
					lTimeBonus = 0.5f;
				}

				// The three bonuses sum to 0–3 in steps of 0.5, and doubling gives a whole number
				// from 0 to 6. For example, 0.5 + 1 + 1 = 2.5 is stored as 5.
				SearchRecordHelper.getInstance(getActivity()).insertScoreRecord(lTopicID, lScore, lTime,
						(int) ((lTimeBonus + lCorrectBonus + lScoreBonus) * 2));
			}
		}

		@Override
		public void onDestroyView() {
			// Keep the retained dialog from being dismissed when its view is destroyed.
			if (getDialog() != null && getRetainInstance()) {
				getDialog().setOnDismissListener(null);
			}
			super.onDestroyView();
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The view is inflated with no parent because the AlertDialog supplies the container
			// through setView.
			View lView = LayoutInflater.from(getActivity()).inflate(R.layout.game_over_layout, null);

			TextView tTemp = null;
			// No null check is made here; both factory methods always set arguments.
			Bundle args = getArguments();
			tTemp = (TextView) lView.findViewById(R.id.tGameOverCorrectCount);
			tTemp.setText("Correct: " + args.getInt("correct") + " out of " + args.getInt("question"));
			tTemp = (TextView) lView.findViewById(R.id.tGameOverScore);
			tTemp.setText("Score: " + args.getInt("score"));
			tTemp = (TextView) lView.findViewById(R.id.tGameOverTime);
			tTemp.setText("Time: " + args.getInt("time"));

			return new AlertDialog.Builder(getActivity())
					.setTitle("Game Over")
					.setView(lView)
					.setCancelable(true)
					.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
						// After the dialog is cancelled, the back stack is popped synchronously.
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
							getFragmentManager().popBackStackImmediate();
						}
					}).create();
		}
	}
}
