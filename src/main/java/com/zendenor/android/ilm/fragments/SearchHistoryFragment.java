/*
 * Shows search history rows through a SearchRecordAdapter that starts with an empty list. The
 * adapter sits in the public static gAdapter so that code outside this fragment can fill it.
 */
package com.zendenor.android.ilm.fragments;

import android.app.Activity;

import com.actionbarsherlock.app.SherlockListFragment;
import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.adapters.SearchRecordAdapter;
import com.zendenor.android.ilm.model.WordSearchRecord;

import java.util.ArrayList;

/**
 * Lists the search history; SearchHistoryActivity fills gAdapter each time it resumes.
 */
public class SearchHistoryFragment extends SherlockListFragment {
	/**
	 * Replaced on every attach. Anything still holding an earlier adapter no longer feeds the
	 * visible list.
	 */
	public static SearchRecordAdapter gAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		gAdapter = new SearchRecordAdapter(activity, R.layout.history_row, new ArrayList<WordSearchRecord>());
		setListAdapter(gAdapter);
	}
}
