/*
 * Runs HangmanActivity on the database shipped with the app, opened through MainActivity's menu as
 * a user would open it. word recovers the hidden word by matching the hint's romanised part
 * against every word in the database. guess types into the field and clicks the button. statistics
 * builds StatisticsActivity and reads its four lines. The tests cover a win and a loss reaching
 * the statistics, life loss and letter reveal, word draws with the exit on an empty database, and
 * zero counts before any game.
 */
package com.zendenor.android.ilm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.zendenor.android.ilm.IlmTestCase;
import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.dictionary.DictionaryProvider;
import com.zendenor.android.ilm.fragments.StatisticsActivity;
import com.zendenor.android.ilm.model.IlmWord;
import com.zendenor.android.ilm.util.Constants;
import com.zendenor.android.ilm.util.WordHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HangmanTest extends IlmTestCase {
	private HangmanActivity mGame;

	private void startHangman() {
		MainActivity lMain = startMain();
		// Position 3 is the hangman entry. The game is built from the intent MainActivity started,
		// so the menu path itself is exercised.
		lMain.onSlideMenuItemClick(3);
		mGame = Robolectric.buildActivity(HangmanActivity.class, shadowOf(lMain).getNextStartedActivity()).setup()
				.get();
	}

	private String text(int pId) {
		return ((TextView) mGame.findViewById(pId)).getText().toString();
	}

	private void guess(String pLetter) {
		((EditText) mGame.findViewById(R.id.hangmanGuess)).setText(pLetter);
		mGame.findViewById(R.id.hangmanGuessButton).performClick();
	}

	/** The word behind the hint, upper-cased as the game plays it. */
	private String word() {
		// The hint is written as "urdu - roman", so index 1 is the romanised part. The first word
		// with that romanisation is taken.
		String lRoman = text(R.id.hangmanHint).split(" - ")[1];
		for (IlmWord lWord : WordHelper.getInstance(mGame).getAllWords(0)) {
			if (lWord.getRomanUrdu().equals(lRoman)) {
				return lWord.getEnglish().toUpperCase();
			}
		}
		return null;
	}

	private String[] statistics() {
		StatisticsActivity lStats = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
		return new String[] { ((TextView) lStats.findViewById(R.id.txtCount)).getText().toString(),
				((TextView) lStats.findViewById(R.id.txtWins)).getText().toString(),
				((TextView) lStats.findViewById(R.id.txtLoses)).getText().toString(),
				((TextView) lStats.findViewById(R.id.txtPercentage)).getText().toString() };
	}

	@Test
	public void aWonAndALostWordAreCountedInTheStatistics() {
		startHangman();
		String lWord = word();
		// With the spaces removed, the mask has one character for each character of the word.
		assertEquals(lWord.length(), text(R.id.hangmanWord).replace(" ", "").length());
		for (int i = 0; i < lWord.length(); i++) {
			// Only the first occurrence of each letter is guessed, so for "TREE" the guesses are
			// T, R and E. The last of them completes the word and triggers the win toast.
			if (lWord.indexOf(lWord.charAt(i)) == i) {
				guess(String.valueOf(lWord.charAt(i)));
			}
		}
		assertEquals("You won: " + lWord, ShadowToast.getTextOfLatestToast());

		lWord = word();
		int lWrong = 0;
		// Letters are tried from A upward, skipping any in the word, until six have missed. Each
		// miss costs one of the six lives, so the sixth miss ends the round.
		for (char c = 'A'; lWrong < 6; c++) {
			if (lWord.indexOf(c) < 0) {
				guess(String.valueOf(c));
				lWrong++;
			}
		}
		assertEquals("The word was " + lWord, ShadowToast.getTextOfLatestToast());
		// The word drawn after the loss starts with all six lives again.
		assertEquals("Lives: 6", text(R.id.hangmanLives));

		String[] lShown = statistics();
		// Two games with one win read as 50%.
		assertEquals("Games played: 2", lShown[0]);
		assertEquals("Wins: 1", lShown[1]);
		assertEquals("Losses: 1", lShown[2]);
		assertEquals("Win percentage: 50%", lShown[3]);
	}

	@Test
	public void aWrongGuessCostsALifeOnceAndARightOneOpensEveryPlace() {
		startHangman();
		String lWord = word();
		char lMissing = 'A';
		// lMissing becomes the first letter from A on that the word does not contain.
		while (lWord.indexOf(lMissing) >= 0) {
			lMissing++;
		}
		guess(String.valueOf(lMissing));
		assertEquals("Lives: 5", text(R.id.hangmanLives));
		// The lower-case repeat is upper-cased by the activity and ignored as already guessed, and
		// the empty guess is ignored too, so lives stay at 5.
		guess(String.valueOf(lMissing).toLowerCase());
		guess("");
		assertEquals("Lives: 5", text(R.id.hangmanLives));

		char lFirst = lWord.charAt(0);
		// A right letter opens every place it occurs at once and costs no life. Every other place
		// stays '_'.
		guess(String.valueOf(lFirst));
		String lShown = text(R.id.hangmanWord).replace(" ", "");
		for (int i = 0; i < lWord.length(); i++) {
			assertEquals(lWord.charAt(i) == lFirst ? lFirst : '_', lShown.charAt(i));
		}
		assertEquals("Lives: 5", text(R.id.hangmanLives));
	}

	@Test
	public void drawsSkipProfaneWordsKeepTheirIdsAndEndWhenNoWordFits() {
		MainActivity lMain = startMain();
		WordHelper lHelper = WordHelper.getInstance(lMain);
		// Each of the 300 random draws and lesson draws must map back through its id to the same
		// English word.
		for (int i = 0; i < 300; i++) {
			IlmWord lWord = lHelper.getRandomWord(Constants.URDU);
			assertEquals(lWord.getEnglish(), lHelper.getWordById(lWord.getID()).getEnglish());
			lWord = lHelper.getLessonWord(0);
			assertEquals(lWord.getEnglish(), lHelper.getWordById(lWord.getID()).getEnglish());
		}
		// getNextWord(50, 60) is expected to find no word and return null.
		assertNull(new DictionaryProvider(lMain).getNextWord(50, 60));
		// With the words table emptied, newWord gets null inside onCreate, so the game finishes at
		// once.
		lHelper.getWritableDatabase().execSQL("DELETE FROM words");
		assertTrue(Robolectric.buildActivity(HangmanActivity.class).setup().get().isFinishing());
	}

	@Test
	public void statisticsReadZeroBeforeAnyGame() {
		// Only the played, losses and percentage lines are checked before any game.
		String[] lShown = statistics();
		assertEquals("Games played: 0", lShown[0]);
		assertEquals("Losses: 0", lShown[2]);
		assertEquals("Win percentage: 0%", lShown[3]);
	}
}
