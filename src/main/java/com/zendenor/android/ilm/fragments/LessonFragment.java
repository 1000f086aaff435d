/*
 * Builds an ExpandableListView in code, with no layout resource, and fills it through
 * LessonExListAdapter. LoadData is called before the adapter is attached.
 */
package com.zendenor.android.ilm.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.zendenor.android.ilm.adapters.LessonExListAdapter;

/**
 * Lists the lessons by name; each one opens to its words.
 */
public class LessonFragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ExpandableListView lList = new ExpandableListView(getActivity());
		LessonExListAdapter lAdapter = new LessonExListAdapter(getActivity());
		lAdapter.LoadData();
		lList.setAdapter(lAdapter);
		return lList;
	}
}
