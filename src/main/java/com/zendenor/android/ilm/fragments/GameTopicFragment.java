/*
 * Shows the match game's topic list. Each lesson from WordHelper becomes a GameTopic with its word
 * count and its stored best score, and the list is displayed through GameTopicAdapter. Picking a
 * row replaces fragment_container with a GameFragment for that lesson's type and adds the change
 * to the back stack. Back then returns here and the list is rebuilt.
 */
package com.zendenor.android.ilm.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.adapters.GameTopicAdapter;
import com.zendenor.android.ilm.model.GameTopic;
import com.zendenor.android.ilm.util.SearchRecordHelper;
import com.zendenor.android.ilm.util.WordHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists every lesson as a match game topic with its stars; a pick starts its game.
 */
public class GameTopicFragment extends SherlockListFragment {
	private ArrayList<GameTopic> mTopics;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Rebuilt with each view, so the stars of a game just played show when it is popped.
		mTopics = new ArrayList<GameTopic>();
		// Each key is a lesson's title and each value is its type. A null map leaves the list
		// empty.
		Map<String, Integer> lLessons = WordHelper.getInstance(getActivity()).getAllLessons();
		if (lLessons != null) {
			for (Map.Entry<String, Integer> entry : lLessons.entrySet()) {
				int lType = entry.getValue();
				// The second argument to getWordsByTypeCount is 0 for types below 1000 and 1 from
				// 1000 up, so type 4 passes 0 and type 1004 passes 1. getScoreByID gives null for
				// a lesson never played.
				mTopics.add(new GameTopic(entry.getKey(), lType,
						WordHelper.getInstance(getActivity()).getWordsByTypeCount(lType, lType < 1000 ? 0 : 1),
						SearchRecordHelper.getInstance(getActivity()).getScoreByID(lType)));
			}
		}
		setListAdapter(new GameTopicAdapter(getActivity(), R.layout.topic_row, mTopics));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// position indexes mTopics, which is in the same order the adapter was given.
		getFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, GameFragment.newInstance(mTopics.get(position).getType()))
				.addToBackStack(null).commit();
	}
}
