/*
 * An expandable list adapter whose groups are the words of the search-history records from
 * SearchRecordHelper.getAllHistory. groups and mWords are parallel lists: index i of each belongs
 * to the same group. LoadData adds one group per record with an empty child list, and SetData
 * later replaces a group's children. Group views are inflated fresh on every call, while child
 * views are recycled through a WordSearchRecordHolder tag.
 */
package com.zendenor.android.ilm.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.model.WordSearchRecord;
import com.zendenor.android.ilm.util.SearchRecordHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryExListAdapter extends BaseExpandableListAdapter {
    private Context 			mContext;
    private List<String> 		groups = new ArrayList<String>();
    /**
     * The child list for each group sits at the same index in groups.
     */
    private List<List<WordSearchRecord>> mWords = new ArrayList<List<WordSearchRecord>>();

    public HistoryExListAdapter(Context pContext) {
        mContext = pContext;
    }
        
    /**
     * List.set only replaces an existing slot, so LoadData must already have created pPosition. A
     * position at or beyond the group count throws IndexOutOfBoundsException.
     */
    public void SetData(int pPosition, List<WordSearchRecord> pWordList) {
    	mWords.set(pPosition, pWordList);
    }
    
    /**
     * Each call appends to the existing lists without clearing them, so a second call repeats
     * every group.
     */
    public void LoadData() {
    	// Read the list of search history records.
    	List<WordSearchRecord> lList = SearchRecordHelper.getInstance(mContext).getAllHistory();
    	// A null history leaves the adapter with no groups.
    	if(lList != null)
    	{
    		for (WordSearchRecord lRecord : lList)
			{
    			groups.add(lRecord.getWord());
    			// Adding an empty list for each group keeps mWords the same length as groups. This
    			// is what lets getChildrenCount return 0 before SetData fills a group.
    			mWords.add(new ArrayList<WordSearchRecord>());
			}
    	}
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mWords.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The ID is the child's position within its group.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mWords.get(groupPosition).size();
    }

    /**
     * Height and padding are plain pixel values, and setTextSize(float) is in scaled pixels. The
     * result is a 64 px-high row with 25 sp text inset 48 px from the left.
     */
    public TextView getGenericView() {
		// Layout parameters for the ExpandableListView
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 64);

        TextView textView = new TextView(mContext);
        textView.setLayoutParams(lp);
        // Center the text vertically
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setTextSize(25f);
        // Set the text starting position
        textView.setPadding(48, 0, 0, 0);
		return textView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
    	WordSearchRecordHolder holder = null;
    	// A row layout is inflated only when no recycled view is given, and its holder is kept as
    	// the tag.
    	if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row, null);
			holder = new WordSearchRecordHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (WordSearchRecordHolder)convertView.getTag();
		}
		// Both positions must be in range, or List.get throws.
		holder.populateFrom(mWords.get(groupPosition).get(childPosition));
		return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflate group_row.xml file for group views
        View view = ((LayoutInflater) mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.group_row, null);
        
        TextView lGroupName = (TextView) view.findViewById(R.id.lessonGroupName);
        // Set text of lessonGroupName in group_row.xml to current group
        lGroupName.setText(groups.get(groupPosition));
        // Return the final group view object
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
    
    /**
     * Caches the english_display view for a child row.
     */
    static class WordSearchRecordHolder{
		private TextView englishView = null;
		
		WordSearchRecordHolder(View row) {
			englishView = (TextView) row.findViewById(R.id.english_display);
			
		}

		void populateFrom(WordSearchRecord pWord) {
		}
    }
}
