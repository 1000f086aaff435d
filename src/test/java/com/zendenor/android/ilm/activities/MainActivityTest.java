/*
 * Covers MainActivity on the shipped database: start and teardown, every slide menu entry, the
 * lessons list, both web pages and the settings screen. pick drives the menu as a user would,
 * through the home button and then a row click, and returns whatever fragment fills content_frame
 * afterwards. Several checks name the shipped data directly, such as four lessons and six words in
 * the first one, so they follow the bundled database.
 */
package com.zendenor.android.ilm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.android.ilm.IlmTestCase;
import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.fragments.DictionaryFragment;
import com.zendenor.android.ilm.fragments.LessonFragment;
import com.zendenor.android.ilm.fragments.StatisticsActivity;
import com.zendenor.android.ilm.fragments.WebViewFragment;
import com.zendenor.android.ilm.util.TTSManager;
import com.zendenor.android.ilm.util.WordHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends IlmTestCase {

	private static Fragment pick(MainActivity pMain, int pPosition) {
		// Selecting the home id reaches onOptionsItemSelected, which shows the menu. The row click
		// that follows must hide it again before the screen changes.
		pMain.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
		ListView lMenu = (ListView) pMain.findViewById(R.id.slideMenu);
		assertEquals(View.VISIBLE, lMenu.getVisibility());
		lMenu.performItemClick(null, pPosition, pPosition);
		assertEquals(View.GONE, lMenu.getVisibility());
		// The fragment transaction from showFragment runs asynchronously, so the looper is idled
		// before the content frame is read.
		idle();
		return pMain.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void startShowsTheDictionaryOnTheCopiedDatabaseAndStopsSpeechWhenDestroyed() {
		ActivityController<MainActivity> lController = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		MainActivity lMain = lController.get();
		assertTrue(pick(lMain, 0) instanceof DictionaryFragment);
		// getThemeResId is not public API, so it is called by reflection. The dark theme is
		// expected because light_enabled defaults to false.
		assertEquals(R.style.DarkThemeSelector, (int) ReflectionHelpers.callInstanceMethod(lMain, "getThemeResId"));
		// The database file must exist under the app's database path after start.
		assertTrue(lMain.getDatabasePath("ilm_urdu.db").exists());
		assertEquals(4, WordHelper.getInstance(lMain).getAllLessons().size());
		assertNotNull(TTSManager.getInstance());
		// destroy runs MainActivity.onDestroy, which calls the manager's onDestroy. Afterwards
		// getInstance is expected to return null.
		lController.destroy();
		assertNull(TTSManager.getInstance());
	}

	@Test
	public void eachMenuPickShowsItsFragmentOrStartsItsActivity() {
		MainActivity lMain = startMain();
		// The classes are in the order of menu positions 0 to 7.
		Class<?>[] lScreens = { DictionaryFragment.class, LessonFragment.class, MatchGameActivity.class,
				HangmanActivity.class, StatisticsActivity.class, WebViewFragment.class, WebViewFragment.class,
				SettingsActivity.class };
		for (int i = 0; i < lScreens.length; i++) {
			Fragment lShown = pick(lMain, i);
			// Each call removes the intent it returns, so every pick sees only the activity it
			// started itself.
			Intent lStarted = shadowOf(lMain).getNextStartedActivity();
			if (Fragment.class.isAssignableFrom(lScreens[i])) {
				assertEquals(lScreens[i], lShown.getClass());
				assertNull(lStarted);
			} else {
				assertEquals(lScreens[i].getName(), lStarted.getComponent().getClassName());
			}
		}
	}

	@Test
	public void lessonsListTheShippedLessonsAndTheirWords() {
		MainActivity lMain = startMain();
		// This adds a fifth lesson with no words. The list below then holds five groups, one of
		// them empty.
		WordHelper.getInstance(lMain).getWritableDatabase().execSQL("INSERT INTO lessons (name, type) VALUES (?, ?)",
				new Object[] { "Colours", 4 });
		// The fragment's view is a group whose first child is the lesson list.
		ExpandableListView lList = (ExpandableListView) ((ViewGroup) pick(lMain, 1).getView()).getChildAt(0);
		ExpandableListAdapter lAdapter = lList.getExpandableListAdapter();
		assertEquals(5, lAdapter.getGroupCount());
		assertEquals("Animals", lAdapter.getGroup(0));
		assertEquals("Greetings", lAdapter.getGroup(4));
		assertEquals(6, lAdapter.getChildrenCount(0));
		assertEquals(0, lAdapter.getChildrenCount(3));
		assertEquals(3, lAdapter.getChildrenCount(4));
		// A child view built without a recycled view must show the English, Urdu and romanised
		// forms in their own fields.
		View lRow = lAdapter.getChildView(0, 0, false, null, lList);
		assertEquals("cat", ((TextView) lRow.findViewById(R.id.english_display)).getText().toString());
		assertEquals("بلی", ((TextView) lRow.findViewById(R.id.urdu_display)).getText().toString());
		assertEquals("billi", ((TextView) lRow.findViewById(R.id.romurdu_display)).getText().toString());
	}

	@Test
	public void webPagesLoadAndKeepOnlyHttpsLinksInside() {
		MainActivity lMain = startMain();
		// Position 6 shows page index 1 and position 5 shows page index 0. The URL each one loads
		// is checked.
		pick(lMain, 6);
		ShadowWebView lAuthor = shadowOf((WebView) lMain.findViewById(R.id.webView1));
		assertEquals("https://microblog.example/appauthor", lAuthor.getLastLoadedUrl());
		pick(lMain, 5);
		WebView lView = (WebView) lMain.findViewById(R.id.webView1);
		ShadowWebView lFeed = shadowOf(lView);
		assertEquals("https://social.example/appfeed", lFeed.getLastLoadedUrl());

		// An https link stays inside the WebView: the override returns true, loads the link and
		// starts no activity.
		assertTrue(lFeed.getWebViewClient().shouldOverrideUrlLoading(lView, "https://social.example/post/1"));
		assertEquals("https://social.example/post/1", lFeed.getLastLoadedUrl());
		assertNull(shadowOf(lMain).getNextStartedActivity());

		// An http link is not loaded in the view. It leaves through an ACTION_VIEW intent with the
		// same URL, and the last loaded URL stays the previous one.
		assertTrue(lFeed.getWebViewClient().shouldOverrideUrlLoading(lView, "http://other.example/page"));
		assertEquals("https://social.example/post/1", lFeed.getLastLoadedUrl());
		Intent lOut = shadowOf(lMain).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, lOut.getAction());
		assertEquals("http://other.example/page", lOut.getDataString());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void settingsHoldTheFiveKeysAndTheLightThemeAppliesOnTheNextStart() {
		SettingsActivity lSettings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		CheckBoxPreference lLight = (CheckBoxPreference) lSettings.findPreference("light_enabled");
		ListPreference lSearchType = (ListPreference) lSettings.findPreference("search_type");
		// search_type defaults to "0" and offers the values 0, 1 and 2.
		assertEquals("0", lSearchType.getValue());
		assertEquals("[0, 1, 2]", java.util.Arrays.toString(lSearchType.getEntryValues()));
		assertTrue(((CheckBoxPreference) lSettings.findPreference("tts_enabled")).isChecked());
		assertEquals(false, ((CheckBoxPreference) lSettings.findPreference("history_enabled")).isChecked());
		assertEquals(false, ((CheckBoxPreference) lSettings.findPreference("profane_allowed")).isChecked());
		// The screen holds exactly five preferences, so adding or dropping a key fails here.
		assertEquals(5, lSettings.getPreferenceScreen().getPreferenceCount());

		// Checking the box stores the value in the default shared preferences at once. Only a
		// MainActivity created afterwards reads it and uses the light theme.
		lLight.setChecked(true);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(lSettings).getBoolean("light_enabled", false));
		MainActivity lMain = startMain();
		assertEquals(R.style.LightThemeSelector, (int) ReflectionHelpers.callInstanceMethod(lMain, "getThemeResId"));
	}
}
