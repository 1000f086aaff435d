/*
 * Renders WordSearchRecord items as history_row views using the holder pattern: recycled rows
 * reuse a WordSearchRecordHolder kept as the row's tag. Each row shows the searched word, the
 * record's timestamp as a time relative to now, and its two search types joined as "<type1> to
 * <type2>".
 */
package com.zendenor.android.ilm.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.model.WordSearchRecord;

import java.util.ArrayList;

public class SearchRecordAdapter extends ArrayAdapter<WordSearchRecord> {
	Context mContext;
	ArrayList<WordSearchRecord> mWordSearchRecord;

	/**
	 * The same list passed to the superclass is kept here, and getView reads rows from it.
	 */
	public SearchRecordAdapter(Context pContext, int pTextViewResID, ArrayList<WordSearchRecord> pList) {
		super(pContext, pTextViewResID, pList);
		mContext = pContext;
		mWordSearchRecord = pList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		WordSearchRecordHolder holder = null;
		
		// A row is inflated only when no recycled view is offered, and its holder is stored as the
		// tag for reuse.
		if(row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.history_row, null);
			holder = new WordSearchRecordHolder(row);
			row.setTag(holder);
		} else {
			holder = (WordSearchRecordHolder)row.getTag();
		}
		holder.populateFrom(mWordSearchRecord.get(position));
		return row;
	}

	static class WordSearchRecordHolder {
		private TextView mSearchWordView = null;
		private TextView mSearchTimeStampView = null;
		private TextView mSearchTypeView = null;

		WordSearchRecordHolder(View row) {
			mSearchWordView = (TextView) row.findViewById(R.id.searchWord);
			mSearchTimeStampView = (TextView) row.findViewById(R.id.searchTimeStamp);
			mSearchTypeView = (TextView) row.findViewById(R.id.searchType);
		}

		void populateFrom(WordSearchRecord pWord) {
			mSearchWordView.setText(pWord.getWord());
			// The timestamp is read as milliseconds since the epoch and shown relative to the
			// current time. A record saved five minutes ago, for example, shows "5 minutes ago".
			mSearchTimeStampView.setText(DateUtils.getRelativeTimeSpanString(pWord.getTimeStamp()));
			// Types A and B are shown as "A to B".
			mSearchTypeView.setText(pWord.getSearchType1() + " to "
					+ pWord.getSearchType2());
		}
	}
}
