/*
 * Pins the rules that lookups follow, all driven through the screen's lookup helper: pivoting
 * between two non-English languages, where the search type matches, how Urdu input is read, the
 * profanity filter, and the copy dialog. Each check reads fields of the IlmWord results; english
 * collects their English fields in list order. Tests that change a preference either start a new
 * MainActivity or query WordHelper again, because only then do the tests read the new value.
 */
package com.zendenor.android.ilm.fragments;

import static com.zendenor.android.ilm.fragments.DictionaryFragmentTest.clipboard;
import static com.zendenor.android.ilm.fragments.DictionaryFragmentTest.lookup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.android.ilm.IlmTestCase;
import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.activities.MainActivity;
import com.zendenor.android.ilm.model.IlmWord;
import com.zendenor.android.ilm.util.WordHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules that lookups rest on, run through the main screen's lookup.
 */
public class DictionaryRulesTest extends IlmTestCase {

	/**
	 * Builds a string like "[dog, door]", so that order and contents are checked in one assertion.
	 */
	private static String english(List<IlmWord> pWords) {
		List<String> lEnglish = new ArrayList<String>();
		for (IlmWord lWord : pWords) {
			lEnglish.add(lWord.getEnglish());
		}
		return lEnglish.toString();
	}

	@Test
	public void pivotsLookTheEnglishWordUpInTheTargetTable() {
		MainActivity lMain = startMain();
		IlmWord lWord = lookup(lMain, "Arabic", "French", "كتاب").get(0);
		assertEquals("livre", lWord.getEnglish());
		assertEquals("كتاب", lWord.getRomanUrdu());
		lWord = lookup(lMain, "Spanish", "Arabic", "libro").get(0);
		assertEquals("كتاب", lWord.getEnglish());
		assertEquals("libro", lWord.getRomanUrdu());
		lWord = lookup(lMain, "Spanish", "French", "perro").get(0);
		assertEquals("chien", lWord.getEnglish());
		assertEquals("perro", lWord.getRomanUrdu());
		lWord = lookup(lMain, "French", "Urdu", "chat").get(0);
		assertEquals("billi", lWord.getEnglish());
		assertEquals("chat", lWord.getRomanUrdu());
		assertEquals("gato", lookup(lMain, "English", "Spanish", "cat").get(0).getRomanUrdu());
		assertEquals("cat", lookup(lMain, "Arabic", "English", "قطة").get(0).getEnglish());
	}

	@Test
	public void searchTypeMatchesTheStartTheMiddleOrTheEnd() {
		MainActivity lMain = startMain();
		// The default search type matches the start: "do" finds dog and door.
		assertEquals("[dog, door]", english(lookup(lMain, "English", "Urdu", "do")));
		// search_type "1" matches anywhere, so "oo" finds book and door; "2" matches the end, so
		// "er" finds six words.
		PreferenceManager.getDefaultSharedPreferences(lMain).edit().putString("search_type", "1").commit();
		lMain = startMain();
		assertEquals("[book, door]", english(lookup(lMain, "English", "Urdu", "oo")));
		PreferenceManager.getDefaultSharedPreferences(lMain).edit().putString("search_type", "2").commit();
		lMain = startMain();
		assertEquals("[brother, father, mother, sister, teacher, water]", english(lookup(lMain, "English", "Urdu", "er")));
	}

	@Test
	public void urduInputIsReadAsRomanOrAsScriptByItsFirstLetter() {
		MainActivity lMain = startMain();
		// An input that begins with a Latin letter is read as roman Urdu, while one that begins
		// with Urdu script is read as script; both find book.
		assertEquals("[book]", english(lookup(lMain, "Urdu", "English", "kitab")));
		ListView lList = (ListView) lMain.findViewById(R.id.results);
		// This row is kept so it can later be passed back as the recycled view.
		View lRow = lList.getAdapter().getView(0, null, lList);
		assertEquals("[book]", english(lookup(lMain, "Urdu", "English", "کتاب")));
		// Urdu script missing from words is found in new_words.
		assertEquals("[pen]", english(lookup(lMain, "Urdu", "English", "قلم")));
		// And English missing from words is found there too.
		assertEquals("قلم", lookup(lMain, "English", "Urdu", "pen").get(0).getUrdu());
		// A row recycled for it shows no roman urdu left from kitab.
		lRow = lList.getAdapter().getView(0, lRow, lList);
		assertEquals("", ((TextView) lRow.findViewById(R.id.romurdu_display)).getText().toString());
		// For Urdu to French, the script goes in the Urdu field and the French word in the roman
		// Urdu field.
		IlmWord lRoman = lookup(lMain, "Urdu", "French", "kitab").get(0);
		assertEquals("kitab (book)", lRoman.getEnglish());
		assertEquals("کتاب", lRoman.getUrdu());
		assertEquals("livre", lRoman.getRomanUrdu());
		IlmWord lScript = lookup(lMain, "Urdu", "Arabic", "کتاب").get(0);
		assertEquals("kitab (book)", lScript.getEnglish());
		assertEquals("كتاب", lScript.getRomanUrdu());
	}

	@Test
	public void profaneWordsShowOnlyWhenAllowed() {
		MainActivity lMain = startMain();
		WordHelper lHelper = WordHelper.getInstance(lMain);
		// With profanity off, damn is not found, and WordHelper's counts leave it out: 18 words.
		assertTrue(lookup(lMain, "English", "Urdu", "damn").isEmpty());
		assertTrue(lHelper.getAllWordsByType(666, 0).isEmpty());
		assertEquals(18, lHelper.getAllWords(0).size());
		assertEquals(18, lHelper.getAllWordByType(5).size());
		assertEquals(3, lHelper.getAllWordsByType(1000, 1).size());

		// After the preference is set, the same WordHelper counts 19, one more, with no restart.
		PreferenceManager.getDefaultSharedPreferences(lMain).edit().putBoolean("profane_allowed", true).commit();
		assertEquals("lanat", lookup(lMain, "English", "Urdu", "damn").get(0).getRomanUrdu());
		assertEquals(1, lHelper.getAllWordsByType(666, 0).size());
		assertEquals(19, lHelper.getAllWords(0).size());
		assertEquals(19, lHelper.getAllWordByType(5).size());
	}

	@Test
	public void copyDialogOffersTheTranslationWhenAWordHasNoUrdu() {
		MainActivity lMain = startMain();
		WordCopyDialogFragment.newInstance(new IlmWord("book", "", "libro"))
				.show(lMain.getSupportFragmentManager(), "copy");
		idle();
		AlertDialog lDialog = ShadowAlertDialog.getLatestAlertDialog();
		// With an empty Urdu form, the dialog still has three items, and item 2 is the
		// translation.
		assertEquals(3, lDialog.getListView().getAdapter().getCount());
		assertEquals("libro", lDialog.getListView().getAdapter().getItem(2));
		shadowOf(lDialog).clickOnItem(2);
		assertEquals("libro", clipboard());
		WordCopyDialogFragment.newInstance(new IlmWord("book", "", "libro"))
				.show(lMain.getSupportFragmentManager(), "copy");
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Copying everything keeps the empty Urdu slot, which leaves a blank line between book and
		// libro.
		assertEquals("book\n\nlibro", clipboard());

		// Shown when the process dies, the dialog comes back with its word.
		ActivityController<MainActivity> lController = Robolectric.buildActivity(MainActivity.class).setup();
		WordCopyDialogFragment.newInstance(new IlmWord("cat", "", "gato"))
				.show(lController.get().getSupportFragmentManager(), "copy");
		idle();
		Bundle lSaved = new Bundle();
		// The saved state is carried into a fresh process, and setup(lSaved) must bring the dialog
		// back showing gato.
		lController.saveInstanceState(lSaved);
		freshProcess();
		Robolectric.buildActivity(MainActivity.class).setup(lSaved);
		idle();
		assertEquals("gato", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(2));
	}
}
