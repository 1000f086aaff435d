/*
 * Renders GameTopic items as topic_row views using the holder pattern. On a first inflate, getView
 * builds a TopicHolder and stores it as the row's tag; recycled rows reuse that tag.
 * TopicHolder.populateFrom writes the title, a "<count> Questions" label, and a read-only rating
 * taken from the topic's record, or 0 when the topic has no record.
 */
package com.zendenor.android.ilm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.model.GameTopic;

import java.util.ArrayList;

public class GameTopicAdapter extends ArrayAdapter<GameTopic> {
	Context mContext;
	ArrayList<GameTopic> mList;

	public GameTopicAdapter(Context pContext, int pTextViewResID, ArrayList<GameTopic> pList) {
		super(pContext, pTextViewResID, pList);
		mContext = pContext;
		mList = pList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		TopicHolder holder = null;
		
		// A row is inflated only when no recycled view is offered. The holder saved as the tag
		// spares later calls the findViewById lookups.
		if(row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.topic_row, null);
			holder = new TopicHolder(row);
			row.setTag(holder);
		} else {
			holder = (TopicHolder)row.getTag();
		}
		holder.populateFrom(mList.get(position));
		return row;
	}

	static class TopicHolder {
		private TextView tvTopic = null;
		private TextView tvQuestionTotal = null;
		private RatingBar rtbRatingBar = null;

		TopicHolder(View row) {
			tvTopic = (TextView) row.findViewById(R.id.tTopic);
			tvQuestionTotal = (TextView) row.findViewById(R.id.tQuestionTotal);
			rtbRatingBar = (RatingBar) row.findViewById(R.id.rtbCompletion);
		}

		void populateFrom(GameTopic pTopic) {
			tvTopic.setText(pTopic.getTitle());
			tvQuestionTotal.setText(pTopic.getCount() + " Questions");
			// Topics without a record show zero stars. A recycled row would otherwise keep the
			// previous topic's rating.
			if(pTopic.getRecord() != null)
				rtbRatingBar.setRating(pTopic.getRecord().getRating());
			else
				rtbRatingBar.setRating(0f);
			// Indicator mode makes the rating bar display-only, so the user cannot change it.
			rtbRatingBar.setIsIndicator(true);
		}
	}
}
