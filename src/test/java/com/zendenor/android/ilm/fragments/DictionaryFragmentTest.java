/*
 * Drives the dictionary screen of MainActivity through its widgets: lookups from the language
 * buttons and text box, voice input, speaking, copy and share on result rows, history, and search
 * intents. lookup sets both language buttons and the input, then presses go; results reads the
 * result list back as IlmWord objects. clipboard and findByText read what a test step left in the
 * clipboard or in the window. Several tests call idle() after a step so that posted work and
 * dialogs are done before asserting.
 */
package com.zendenor.android.ilm.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.android.ilm.IlmTestCase;
import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.activities.MainActivity;
import com.zendenor.android.ilm.adapters.HistoryExListAdapter;
import com.zendenor.android.ilm.model.IlmWord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

public class DictionaryFragmentTest extends IlmTestCase {

	/**
	 * The button captions pick the source and target languages, so any caption that the code knows
	 * works here, such as "English" or "Urdu".
	 */
	static List<IlmWord> lookup(Activity pMain, String pFrom, String pTo, String pText) {
		((Button) pMain.findViewById(R.id.langButton1)).setText(pFrom);
		((Button) pMain.findViewById(R.id.langButton2)).setText(pTo);
		((EditText) pMain.findViewById(R.id.englishIn)).setText(pText);
		pMain.findViewById(R.id.goButton).performClick();
		return results(pMain);
	}

	/**
	 * Reads every adapter item in order, so an empty result gives an empty list rather than null.
	 */
	static List<IlmWord> results(Activity pMain) {
		ListView lList = (ListView) pMain.findViewById(R.id.results);
		List<IlmWord> lWords = new ArrayList<IlmWord>();
		for (int i = 0; i < lList.getAdapter().getCount(); i++) {
			lWords.add((IlmWord) lList.getAdapter().getItem(i));
		}
		return lWords;
	}

	/**
	 * Returns the text of the first item of the primary clip; it assumes something has been
	 * copied.
	 */
	static String clipboard() {
		ClipboardManager lClipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		return lClipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}

	/**
	 * Depth-first search from pView for the first view whose text or tooltip equals pText; a
	 * matching tooltip counts on any view, not only on TextViews; returns null if none matches.
	 */
	private static View findByText(View pView, String pText) {
		if (pView instanceof TextView && pText.equals(String.valueOf(((TextView) pView).getText()))
				|| pText.equals(String.valueOf(pView.getTooltipText()))) {
			return pView;
		}
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				View lFound = findByText(((ViewGroup) pView).getChildAt(i), pText);
				if (lFound != null) {
					return lFound;
				}
			}
		}
		return null;
	}

	@Test
	public void lookupsShowMatchesOrSayTheWordIsNotDefined() {
		// setup() runs the whole create/start/resume sequence, and idle() then lets the screen
		// finish loading before the first lookup.
		ActivityController<MainActivity> lController = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		List<IlmWord> lFound = lookup(lController.get(), "English", "Urdu", "book");
		assertEquals(1, lFound.size());
		assertEquals("کتاب", lFound.get(0).getUrdu());
		assertEquals("kitab", lFound.get(0).getRomanUrdu());
		// Turned, the screen shows the same results once.
		MainActivity lMain = lController.recreate().get();
		idle();
		assertEquals(1, results(lMain).size());

		EditText lText = (EditText) lMain.findViewById(R.id.englishIn);
		lText.setText("dog");
		// Pressing Enter in the input runs the lookup as the go button does, and it clears the
		// input afterwards.
		lText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("dog", results(lMain).get(0).getEnglish());
		assertEquals("", lText.getText().toString());

		// An empty input gives no results and opens no dialog.
		assertTrue(lookup(lMain, "English", "Urdu", "").isEmpty());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A word with no match gives no results and instead opens a dialog naming the word.
		assertTrue(lookup(lMain, "English", "Urdu", "zebra").isEmpty());
		assertEquals("zebra not defined in current dictionary",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void languageButtonsPickRefuseTheOtherSideAndSwitch() {
		MainActivity lMain = startMain();
		Button lFrom = (Button) lMain.findViewById(R.id.langButton1);
		Button lTo = (Button) lMain.findViewById(R.id.langButton2);
		lFrom.performClick();
		AlertDialog lDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Pick a language", shadowOf(lDialog).getTitle().toString());
		// Clicking item 4 leaves the dialog open and the caption at English; item 3 then sets
		// Spanish and closes it.
		shadowOf(lDialog).clickOnItem(4);
		assertTrue(lDialog.isShowing());
		assertEquals("English", lFrom.getText().toString());
		shadowOf(lDialog).clickOnItem(3);
		assertFalse(lDialog.isShowing());
		assertEquals("Spanish", lFrom.getText().toString());

		// The switch button swaps the two captions, so Spanish to Urdu becomes Urdu to Spanish.
		lMain.findViewById(R.id.switchButton).performClick();
		assertEquals("Urdu", lFrom.getText().toString());
		assertEquals("Spanish", lTo.getText().toString());
		// For an Urdu to Spanish lookup, the English field holds the roman Urdu input with its
		// English word in brackets.
		assertEquals("kitab (book)", lookup(lMain, "Urdu", "Spanish", "kitab").get(0).getEnglish());
	}

	@Test
	public void voiceInputNeedsARecognizerAndLooksUpItsBestMatch() {
		// Without any activity that handles ACTION_RECOGNIZE_SPEECH, the speak button is disabled.
		assertFalse(startMain().findViewById(R.id.speakButton).isEnabled());

		Intent lRecognize = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		ResolveInfo lRecognizer = new ResolveInfo();
		lRecognizer.activityInfo = new android.content.pm.ActivityInfo();
		lRecognizer.activityInfo.packageName = "recognizer.example";
		lRecognizer.activityInfo.name = "Recognizer";
		// Registers a recognizer with the shadow package manager, so the MainActivity started next
		// finds one and enables the button.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(lRecognize,
				lRecognizer);
		MainActivity lMain = startMain();
		View lSpeak = lMain.findViewById(R.id.speakButton);
		assertTrue(lSpeak.isEnabled());
		lSpeak.performClick();
		Intent lAsked = shadowOf(lMain).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, lAsked.getAction());
		ArrayList<String> lMatches = new ArrayList<String>();
		lMatches.add("cat");
		lMatches.add("hat");
		// Returns two matches; only the first, "cat", is looked up, which gives one result.
		shadowOf(lMain).receiveResult(lAsked, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, lMatches));
		List<IlmWord> lFound = results(lMain);
		assertEquals(1, lFound.size());
		assertEquals("بلی", lFound.get(0).getUrdu());
	}

	@Test
	public void tappingAResultSpeaksItAndOffersCopyAndShare() {
		MainActivity lMain = startMain();
		lookup(lMain, "English", "French", "book");
		ListView lList = (ListView) lMain.findViewById(R.id.results);
		// Tapping row 0 speaks the English word and then its translation, in the target language's
		// locale.
		lList.performItemClick(null, 0, 0);
		idle();
		// Reads the private mTTS of the TTSManager singleton, so the shadow can list what was
		// spoken.
		ShadowTextToSpeech lSpeech = shadowOf(ReflectionHelpers.<android.speech.tts.TextToSpeech>getField(
				com.zendenor.android.ilm.util.TTSManager.getInstance(), "mTTS"));
		assertEquals("[book, livre]", lSpeech.getSpokenTextList().toString());
		assertEquals("fr", lSpeech.getCurrentLanguage().getLanguage());

		// The Copy and Share options are found by their text or tooltip, starting from the
		// window's decor view.
		findByText(lMain.getWindow().getDecorView(), "Copy").performClick();
		idle();
		AlertDialog lCopy = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Copy", shadowOf(lCopy).getTitle().toString());
		// Item 2 of the copy dialog is the translation alone.
		shadowOf(lCopy).clickOnItem(2);
		assertEquals("livre", clipboard());

		lList.performItemClick(null, 0, 0);
		idle();
		findByText(lMain.getWindow().getDecorView(), "Share").performClick();
		Intent lChooser = shadowOf(lMain).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, lChooser.getAction());
		Intent lShare = lChooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the English word, a blank line, then the translation.
		assertEquals("book\n\nlivre", lShare.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void longPressCopiesTheChosenForm() {
		MainActivity lMain = startMain();
		// Back from another screen, the dictionary is a new fragment over the same results.
		lMain.onSlideMenuItemClick(1);
		lMain.onSlideMenuItemClick(0);
		idle();
		lookup(lMain, "English", "Urdu", "book");
		ListView lList = (ListView) lMain.findViewById(R.id.results);
		// The list has no child rows until it is measured and laid out, and getChildAt(0) would
		// otherwise be null.
		lList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lList.layout(0, 0, 480, 800);
		assertTrue(lList.showContextMenuForChild(lList.getChildAt(0)));
		AlertDialog lMenu = ShadowAlertDialog.getLatestAlertDialog();
		List<String> lItems = new ArrayList<String>();
		for (int i = 0; i < lMenu.getListView().getAdapter().getCount(); i++) {
			lItems.add(((MenuItem) lMenu.getListView().getAdapter().getItem(i)).getTitle().toString());
		}
		// The context menu holds Copy All, then one Copy entry per form (English, Urdu script,
		// roman Urdu); item 3 copies the roman form.
		assertEquals("[Copy All, Copy book, Copy کتاب, Copy kitab]", lItems.toString());
		shadowOf(lMenu).clickOnItem(3);
		assertEquals("kitab", clipboard());
		assertTrue(lList.showContextMenuForChild(lList.getChildAt(0)));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Copy All joins the three forms with single newlines.
		assertEquals("book\nکتاب\nkitab", clipboard());
	}

	@Test
	public void historyKeepsFoundLookupsNewestFirstWhenEnabled() throws Exception {
		MainActivity lMain = startMain();
		// This lookup runs before history is enabled, so it is not stored.
		lookup(lMain, "English", "Urdu", "book");
		PreferenceManager.getDefaultSharedPreferences(lMain).edit().putBoolean("history_enabled", true).commit();
		lookup(lMain, "English", "Urdu", "book");
		// zebra has no match and is not kept; the sleep puts at least 5 ms between the earlier
		// lookups and the cat lookup.
		lookup(lMain, "English", "Urdu", "zebra");
		Thread.sleep(5);
		lookup(lMain, "English", "French", "cat");

		idle();
		// Reaches the window's options panel state and menu by reflection, so the History item can
		// be selected as a user would.
		Object lPanel = ReflectionHelpers.callInstanceMethod(lMain.getWindow(), "getPanelState",
				ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
		Menu lOptions = ReflectionHelpers.getField(lPanel, "menu");
		MenuItem lHistory = lOptions.getItem(0);
		assertEquals("History", lHistory.getTitle().toString());
		lMain.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, lHistory);
		Intent lOpened = shadowOf(lMain).getNextStartedActivity();
		DictionaryFragment.SearchHistoryActivity lHistoryScreen = Robolectric
				.buildActivity(DictionaryFragment.SearchHistoryActivity.class, lOpened).setup().get();
		idle();
		// Two entries are kept, book and cat, with cat first because it is newest.
		assertEquals(2, SearchHistoryFragment.gAdapter.getCount());
		View lRow = SearchHistoryFragment.gAdapter.getView(0, null, null);
		assertEquals("cat", ((TextView) lRow.findViewById(R.id.searchWord)).getText().toString());
		assertEquals("English to French", ((TextView) lRow.findViewById(R.id.searchType)).getText().toString());
		assertEquals("book", SearchHistoryFragment.gAdapter.getItem(1).getWord());
		// The shared static adapter is bound to the history screen that was just opened.
		assertEquals(lHistoryScreen, SearchHistoryFragment.gAdapter.getContext());
		// A separate grouped adapter over the same history; after LoadData it has two groups, and
		// group 1 has no children.
		HistoryExListAdapter lGroups = new HistoryExListAdapter(lMain);
		lGroups.LoadData();
		assertEquals(2, lGroups.getGroupCount());
		assertEquals(0, lGroups.getChildrenCount(1));
	}

	@Test
	public void searchesAndPickedSuggestionsShowTheirMatches() {
		// An ACTION_SEARCH intent with a query runs the lookup at start, giving four rows for
		// book.
		Intent lSearch = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "book");
		ActivityController<MainActivity> lController = Robolectric.buildActivity(MainActivity.class, lSearch).setup();
		MainActivity lMain = lController.get();
		idle();
		List<IlmWord> lFound = results(lMain);
		assertEquals(4, lFound.size());
		assertEquals("kitab", lFound.get(0).getRomanUrdu());
		assertEquals("livre", lFound.get(3).getRomanUrdu());

		// A picked suggestion arrives as ACTION_VIEW with the word as its data URI and replaces
		// the shown results.
		lController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cat")));
		idle();
		assertEquals("billi", results(lMain).get(0).getRomanUrdu());
	}
}
