/*
 * Checks the match game on the shipped Animals lesson: a full round, recreation in the middle and
 * after the end, scoring, the timeout, star ratings, and how score records are kept. startAnimals
 * opens the game from MainActivity's menu and picks the first topic. answer finds the right
 * button, or a wrong one, by matching the question's romanised part to the lesson's words. The
 * main looper is paused, so wait moves game time forward, and each 1600 ms wait lets the next
 * question appear.
 */
package com.zendenor.android.ilm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zendenor.android.ilm.IlmTestCase;
import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.fragments.GameFragment;
import com.zendenor.android.ilm.fragments.GameTopicFragment;
import com.zendenor.android.ilm.model.IlmWord;
import com.zendenor.android.ilm.model.ScoreRecord;
import com.zendenor.android.ilm.util.SearchRecordHelper;
import com.zendenor.android.ilm.util.WordHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MatchGameTest extends IlmTestCase {
	/**
	 * The controller is kept so that a test can recreate the activity.
	 */
	private ActivityController<MatchGameActivity> mController;
	private MatchGameActivity mGame;

	/** Opens the match game from the main screen's menu and starts the Animals topic. */
	private void startAnimals() {
		MainActivity lMain = startMain();
		lMain.onSlideMenuItemClick(2);
		// The game is built from the intent that MainActivity started for position 2.
		mController = Robolectric.buildActivity(MatchGameActivity.class, shadowOf(lMain).getNextStartedActivity())
				.setup();
		mGame = mController.get();
		idle();
		// Row 0 is the topic whose words answer looks up by type 1.
		topics().performItemClick(null, 0, 0);
		idle();
		assertTrue(mGame.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GameFragment);
	}

	private ListView topics() {
		return ((GameTopicFragment) mGame.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
				.getListView();
	}

	private String text(int pId) {
		return ((TextView) mGame.findViewById(pId)).getText().toString();
	}

	private Button answer(boolean pRight) {
		// The question is written as "urdu - roman", so index 1 is the romanised part.
		String lRoman = text(R.id.tvQuestion).split(" - ")[1];
		String lEnglish = null;
		for (IlmWord lWord : WordHelper.getInstance(mGame).getAllWordsByType(1, 0)) {
			if (lWord.getRomanUrdu().equals(lRoman)) {
				lEnglish = lWord.getEnglish();
			}
		}
		for (int lId : new int[] { R.id.bAnswer1, R.id.bAnswer2, R.id.bAnswer3 }) {
			Button lButton = (Button) mGame.findViewById(lId);
			// With pRight true this returns the first button whose text is the English word, and
			// with pRight false the first button whose text is not. It returns null if no button
			// fits.
			if (lButton.getText().toString().equals(lEnglish) == pRight) {
				return lButton;
			}
		}
		return null;
	}

	private static void wait(int pMillis) {
		// idleFor advances the looper clock by pMillis and runs every task that falls due in that
		// time, such as delayed runnables.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	@Test
	public void roundPlayedToTheEndStoresItsStarsForTheTopicList() {
		startAnimals();
		// Six right answers cover all six questions, each followed by the pause before the next
		// one.
		for (int i = 0; i < 6; i++) {
			answer(true).performClick();
			wait(1600);
		}
		AlertDialog lOver = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Game Over", shadowOf(lOver).getTitle().toString());
		assertEquals("Correct: 6 out of 6", ((TextView) lOver.findViewById(R.id.tGameOverCorrectCount)).getText());
		// Six immediate right answers make 60, which is stored for topic 1 as 3 stars.
		assertEquals("Score: 60", ((TextView) lOver.findViewById(R.id.tGameOverScore)).getText());
		assertEquals(3f, SearchRecordHelper.getInstance(mGame).getScoreByID(1).getRating(), 0f);

		// The negative button returns to the topic list. Its rows are rebuilt, so row 0 shows the
		// 3 stars and row 1, never played, shows 0.
		lOver.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		View lRow = topics().getAdapter().getView(0, null, topics());
		assertEquals("Animals", ((TextView) lRow.findViewById(R.id.tTopic)).getText().toString());
		assertEquals("6 Questions", ((TextView) lRow.findViewById(R.id.tQuestionTotal)).getText().toString());
		assertEquals(3f, ((RatingBar) lRow.findViewById(R.id.rtbCompletion)).getRating(), 0f);
		View lUnplayed = topics().getAdapter().getView(1, null, topics());
		assertEquals(0f, ((RatingBar) lUnplayed.findViewById(R.id.rtbCompletion)).getRating(), 0f);
	}

	@Test
	public void turningTheScreenKeepsTheQuestionAndTheWordsLeft() {
		startAnimals();
		answer(true).performClick();
		wait(1600);
		String lQuestion = text(R.id.tvQuestion);
		// recreate destroys and rebuilds the activity as a rotation does. The same question must
		// still be on screen.
		mGame = mController.recreate().get();
		idle();
		assertEquals(lQuestion, text(R.id.tvQuestion));
		// Five more right answers finish the round of six.
		for (int i = 0; i < 5; i++) {
			answer(true).performClick();
			wait(1600);
		}
		AlertDialog lOver = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Correct: 6 out of 6", ((TextView) lOver.findViewById(R.id.tGameOverCorrectCount)).getText());
		// Turned once no word is left, it asks nothing and starts no timer.
		mGame = mController.recreate().get();
		idle();
		// No assertion follows. The test fails only if 12 s of queued work throws.
		wait(12000);
	}

	@Test
	public void scoreGivesATimeBonusOnTheFirstTryAndPenaltiesNeverBelowZero() {
		startAnimals();
		// A wrong first try leaves the score at 0, since a penalty never takes it below zero.
		answer(false).performClick();
		assertEquals("Score: 0", text(R.id.tvScore));
		// A right answer after a wrong try earns only the base 5, with no time bonus.
		answer(true).performClick();
		assertEquals("Score: 5", text(R.id.tvScore));
		// Until the next word shows, no other answer can be tapped.
		for (int lId : new int[] { R.id.bAnswer1, R.id.bAnswer2, R.id.bAnswer3 }) {
			assertFalse(mGame.findViewById(lId).isEnabled());
		}
		wait(1600);
		wait(4000);
		// About 7 s left: 5 plus (7 - 1) / 2.
		answer(true).performClick();
		// The 8 added here take the score from 5 to 13.
		assertEquals("Score: 13", text(R.id.tvScore));
		assertEquals("Correct: 1 / 6", text(R.id.tvCorrectCount));
		wait(1600);
		answer(false).performClick();
		// A wrong answer costs 2, taking 13 to 11.
		assertEquals("Score: 11", text(R.id.tvScore));
	}

	@Test
	public void timeoutShowsTheAnswerAndMovesOn() {
		startAnimals();
		String lFirst = text(R.id.tvQuestion);
		Button lRight = answer(true);
		String lAnswer = lRight.getText().toString();
		// With no answer for 11100 ms the timer runs out, and the toast names the right button's
		// text read before.
		wait(11100);
		assertEquals("Time's up! The answer was " + lAnswer, ShadowToast.getTextOfLatestToast());
		wait(1600);
		// After the pause a new question shows, and a timeout has left the score at 0.
		assertTrue(!lFirst.equals(text(R.id.tvQuestion)));
		assertEquals("Score: 0", text(R.id.tvScore));
	}

	@Test
	public void starRatingWeighsScoreShareCorrectAndTime() {
		MainActivity lMain = startMain();
		// After the topic id, each row's four values are passed in order as the dialog's remaining
		// arguments, and the star count expected for each row is at the same index in lStars. Row
		// {60, 6, 6, 20} gives 3 stars. Rows {10, 5, 10, 71} and {10, 5, 10, 65} differ only in
		// their last value and give 0 and 0.5 stars.
		int[][] lRounds = { { 60, 6, 6, 20 }, { 55, 9, 10, 45 }, { 10, 5, 10, 71 }, { 10, 5, 10, 65 } };
		float[] lStars = { 3f, 2.5f, 0f, 0.5f };
		for (int i = 0; i < lRounds.length; i++) {
			MatchGameActivity.GameOverDialogFragment.newInstance(100 + i, lRounds[i][0], lRounds[i][1], lRounds[i][2],
					lRounds[i][3]).show(lMain.getSupportFragmentManager(), "over" + i);
			idle();
			assertEquals(lStars[i], SearchRecordHelper.getInstance(lMain).getScoreByID(100 + i).getRating(), 0f);
		}
	}

	@Test
	public void aBetterResultReplacesTheStoredOnesAndAWorseOneIsKeptBesideIt() {
		SearchRecordHelper lRecords = SearchRecordHelper.getInstance(startMain());
		// A topic with no record yields null.
		assertNull(lRecords.getScoreByID(7));
		lRecords.insertScoreRecord(7, 50, 30, 4);
		// The better second result replaces the first, leaving one row, rated 3 stars.
		lRecords.insertScoreRecord(7, 60, 20, 6);
		ScoreRecord lBest = lRecords.getScoreByID(7);
		assertEquals(60, lBest.getScore());
		assertEquals(3f, lBest.getRating(), 0f);
		assertEquals(1, lRecords.getAllScore().size());
		// A worse result is stored beside the best as a second row, while getScoreByID still
		// returns the best, 60.
		lRecords.insertScoreRecord(7, 40, 40, 2);
		assertEquals(2, lRecords.getAllScore().size());
		assertEquals(60, lRecords.getScoreByID(7).getScore());
		// A new best of 70 replaces both rows, leaving one rated 4 stars.
		lRecords.insertScoreRecord(7, 70, 15, 8);
		assertEquals(1, lRecords.getAllScore().size());
		assertEquals(70, lRecords.getScoreByID(7).getScore());
		assertEquals(4f, lRecords.getScoreByID(7).getRating(), 0f);
		// Another worse result again adds a row beside the best.
		lRecords.insertScoreRecord(7, 40, 40, 5);
		assertEquals(2, lRecords.getAllScore().size());
		assertEquals(70, lRecords.getScoreByID(7).getScore());
	}
}
