/*
 * Hosts the main screen. On creation it makes sure the word database exists, opens it and the
 * search-record database, and fills the slide menu from a string array. It then shows either the
 * dictionary or the results of a search intent. Menu positions map to fragments swapped into
 * content_frame or to activities started on top, and the action bar's home button toggles the
 * menu. Search intents that arrive later take the same path through onNewIntent. On destruction
 * the text-to-speech manager is shut down if one exists.
 */
package com.zendenor.android.ilm.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.fragments.DictionaryFragment;
import com.zendenor.android.ilm.fragments.LessonFragment;
import com.zendenor.android.ilm.fragments.StatisticsActivity;
import com.zendenor.android.ilm.fragments.WebViewFragment;
import com.zendenor.android.ilm.slidemenu.SlideMenuInterface;
import com.zendenor.android.ilm.util.SearchRecordHelper;
import com.zendenor.android.ilm.util.TTSManager;
import com.zendenor.android.ilm.util.WordHelper;

import java.io.IOException;

/**
 * The main screen: a content frame showing the dictionary, the lessons or a web page, and a slide
 * menu, opened from the action bar's home button, that leads to every screen.
 */
public class MainActivity extends SherlockFragmentActivity implements SlideMenuInterface.OnSlideMenuItemClickListener {
	/**
	 * Shown or hidden by the home button, and hidden again by any pick.
	 */
	private ListView mSlideMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("light_enabled", false)
				? R.style.LightThemeSelector : R.style.DarkThemeSelector);
		setContentView(R.layout.main);

		WordHelper lHelper = WordHelper.getInstance(this);
		// The database is created only when none exists. An IOException is rethrown unchecked, so
		// a failed creation stops the start instead of leaving the app running with no words.
		if (!WordHelper.databaseExist()) {
			try {
				lHelper.createDataBase();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		// Both helpers are opened here, before any fragment is added to content_frame.
		lHelper.openDataBase();
		SearchRecordHelper.getInstance(this).openDataBase();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mSlideMenu = (ListView) findViewById(R.id.slideMenu);
		mSlideMenu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.menu_items)));
		mSlideMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The menu is hidden before the pick is acted on, so it is also closed when the
				// user returns from a started activity.
				mSlideMenu.setVisibility(View.GONE);
				onSlideMenuItemClick(position);
			}
		});

		// After recreation the fragment manager restores the shown fragment, so nothing is added.
		// Otherwise a search intent takes priority over the plain dictionary.
		if (savedInstanceState == null && !handleSearch(getIntent())) {
			showFragment(new DictionaryFragment());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newest intent from now on.
		setIntent(intent);
		handleSearch(intent);
	}

	/**
	 * A typed search or a picked suggestion shows the dictionary with every match of its text.
	 */
	private boolean handleSearch(Intent pIntent) {
		String lQuery = null;
		// A typed search carries its text in the QUERY extra, and a view intent carries it as its
		// data string. Any other action returns false, so the caller shows the default screen.
		if (Intent.ACTION_SEARCH.equals(pIntent.getAction())) {
			lQuery = pIntent.getStringExtra(SearchManager.QUERY);
		} else if (Intent.ACTION_VIEW.equals(pIntent.getAction())) {
			lQuery = pIntent.getDataString();
		}
		if (lQuery == null) {
			return false;
		}
		DictionaryFragment lFragment = new DictionaryFragment();
		lFragment.searchAll(this, lQuery);
		showFragment(lFragment);
		return true;
	}

	private void showFragment(Fragment pFragment) {
		// replace removes whatever fragment was in content_frame. Nothing goes on the back stack,
		// so Back leaves the activity instead of returning to the previous fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, pFragment).commit();
	}

	@Override
	public void onSlideMenuItemClick(int position) {
		// Positions follow the rows of R.array.menu_items. For example, 3 starts HangmanActivity,
		// while 5 and 6 both show a WebViewFragment, with page index 0 and 1. Any other position
		// does nothing.
		switch (position) {
		case 0:
			showFragment(new DictionaryFragment());
			break;
		case 1:
			showFragment(new LessonFragment());
			break;
		case 2:
			startActivity(new Intent(this, MatchGameActivity.class));
			break;
		case 3:
			startActivity(new Intent(this, HangmanActivity.class));
			break;
		case 4:
			startActivity(new Intent(this, StatisticsActivity.class));
			break;
		case 5:
			showFragment(WebViewFragment.newInstance(0));
			break;
		case 6:
			showFragment(WebViewFragment.newInstance(1));
			break;
		case 7:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button is consumed here. Returning true stops further handling of it.
		if (item.getItemId() == android.R.id.home) {
			mSlideMenu.setVisibility(mSlideMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// The manager can be absent, so it is only shut down if getInstance returns one.
		if (TTSManager.getInstance() != null) {
			TTSManager.getInstance().onDestroy();
		}
		super.onDestroy();
	}
}
