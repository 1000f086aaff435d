/*
 * Plays hangman on a word drawn from the dictionary: its Urdu and romanised forms are shown as the
 * hint, and the English word is shown with every unguessed letter as an underscore. The button's
 * listener passes each typed guess, trimmed and upper-cased, to guess, which updates the guessed
 * letters and the lives and redraws through showWord. A word that is fully revealed, or that uses
 * up all the lives, is recorded and replaced through newWord. mWord, mGuessed and mLives are the
 * state of one round and are always reset together.
 */
package com.zendenor.android.ilm.activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.dictionary.DictionaryProvider;
import com.zendenor.android.ilm.dictionary.IDictionary;
import com.zendenor.android.ilm.fragments.StatisticsManager;
import com.zendenor.android.ilm.model.IlmWord;

/**
 * Hangman on the dictionary's English words, with the Urdu as the hint. Every word won or lost is
 * counted by StatisticsManager and a new word follows.
 */
public class HangmanActivity extends SherlockFragmentActivity {
	private static final int LIVES = 6;
	private final StatisticsManager mStats = new StatisticsManager();
	private IDictionary mDictionary;
	private IlmWord mWord;
	/**
	 * Every accepted guess, upper-cased and joined into one string; showWord reveals a character
	 * when indexOf finds it here.
	 */
	private String mGuessed;
	private int mLives;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is chosen before setContentView, so the views inflated next use it.
		setTheme(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("light_enabled", false)
				? R.style.LightThemeSelector : R.style.DarkThemeSelector);
		setContentView(R.layout.hangman);
		mDictionary = new DictionaryProvider(this);
		findViewById(R.id.hangmanGuessButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText lGuess = (EditText) findViewById(R.id.hangmanGuess);
				guess(lGuess.getText().toString().trim().toUpperCase());
				lGuess.setText("");
			}
		});
		newWord();
	}

	private void newWord() {
		// A null word ends the activity, even when it comes from onCreate, so the player never
		// sees an empty board.
		mWord = mDictionary.getNextWord(3, 8);
		if (mWord == null) {
			// The dictionary holds no word to play.
			finish();
			return;
		}
		mGuessed = "";
		mLives = LIVES;
		((TextView) findViewById(R.id.hangmanHint)).setText(mWord.getUrdu() + " - " + mWord.getRomanUrdu());
		showWord();
	}

	/**
	 * An empty or repeated guess changes nothing; a wrong letter costs a life.
	 */
	private void guess(String pLetter) {
		// Guesses are upper-cased before they reach this method, so "a" after "A" counts as a
		// repeat and costs no life.
		if (pLetter.length() == 0 || mGuessed.contains(pLetter)) {
			return;
		}
		mGuessed += pLetter;
		if (!mWord.getEnglish().contains(pLetter)) {
			mLives--;
		}
		// showWord both redraws and returns the spaced mask, for example "C A T " once C, A and T
		// are guessed; with no '_' left the word is won. The win is checked before the lives.
		if (!showWord().contains("_")) {
			mStats.win(this);
			Toast.makeText(this, "You won: " + mWord.getEnglish(), Toast.LENGTH_SHORT).show();
			newWord();
		} else if (mLives == 0) {
			mStats.lose(this);
			Toast.makeText(this, "The word was " + mWord.getEnglish(), Toast.LENGTH_SHORT).show();
			newWord();
		}
	}

	private String showWord() {
		StringBuilder lShown = new StringBuilder();
		for (char c : mWord.getEnglish().toCharArray()) {
			// Characters that are not letters show as they are, so only letters need guessing. The
			// trailing space is trimmed only for display.
			lShown.append(Character.isLetter(c) && mGuessed.indexOf(c) < 0 ? '_' : c).append(' ');
		}
		((TextView) findViewById(R.id.hangmanWord)).setText(lShown.toString().trim());
		((TextView) findViewById(R.id.hangmanLives)).setText("Lives: " + mLives);
		return lShown.toString();
	}
}
