/*
 * An expandable list adapter of lessons. getAllLessons supplies a map of lesson name to an
 * integer; each entry becomes a group, and its children are the IlmWord list from
 * getAllWordsByType. groups and mWords are parallel lists indexed by group position, filled by
 * LoadData and replaceable per group through SetData. Child rows show English, Urdu and Roman Urdu
 * text. The Urdu view gets a font from assets chosen by API level, and before Honeycomb its text
 * also goes through ArabicReshape.reshape.
 */
package com.zendenor.android.ilm.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.model.IlmWord;
import com.zendenor.android.ilm.util.ArabicReshape;
import com.zendenor.android.ilm.util.BuildUtils;
import com.zendenor.android.ilm.util.WordHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LessonExListAdapter extends BaseExpandableListAdapter {
    private Context 			mContext;
    private List<String> 		groups = new ArrayList<String>();
    private List<List<IlmWord>> mWords = new ArrayList<List<IlmWord>>();

    public LessonExListAdapter(Context pContext) {
        mContext = pContext;
    }
        
    /**
     * The slot must already exist from LoadData, or List.set throws IndexOutOfBoundsException.
     */
    public void SetData(int pPosition, List<IlmWord> pWordList) {
    	mWords.set(pPosition, pWordList);
    }
    
    /**
     * Each call appends without clearing, so calling it twice repeats every lesson.
     */
    public void LoadData() {
    	// getAllLessons keeps the query's order, which sets the group order.
    	Map<String, Integer> lLessons = WordHelper.getInstance(mContext).getAllLessons();
    	// A null map leaves the adapter with no groups.
    	if(lLessons != null)
    	{
    		for (Map.Entry<String, Integer> entry : lLessons.entrySet()) {
	    		groups.add(entry.getKey());
	    		// The map value is passed on, with a second argument of 1 when the value is at
	    		// least 1000 and 0 otherwise. For example, 1005 gives (1005, 1) and 12 gives (12,
	    		// 0).
	    		List<IlmWord> lTemp = WordHelper.getInstance(mContext).getAllWordsByType(entry.getValue(), (entry.getValue() >= 1000) ? 1:0);
	    		// If no word list comes back the group gets an empty one, so mWords stays in step
	    		// with groups.
	    		if( lTemp != null) {
	    			mWords.add(lTemp);
	    		}
	    		else {
	    			mWords.add(new ArrayList<IlmWord>());
	    		}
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
     * Pixel height and padding with 25 sp text give a 64 px row inset 48 px from the left.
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
    	WordHolder holder = null;
    	if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row, null);
	    	Typeface tf ;
	    	// The font is loaded from assets only when a new row is inflated; recycled rows reuse
	    	// the typeface stored in their holder. The asset chosen depends on whether the device
	    	// is Honeycomb or later.
	    	if(!BuildUtils.isHoneycombOrLater())
	    		tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/tahoma.ttf");
	    	else
	    		tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/NafeesNaskh.ttf");
        	
			holder = new WordHolder(convertView, tf);
			convertView.setTag(holder);
		} else {
			holder = (WordHolder)convertView.getTag();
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
     * Holds the row's three text views and the typeface applied to the Urdu view.
     */
    static class WordHolder{
		private TextView englishView = null;
		private TextView urduView = null;
		private TextView romUrduView = null;
		private Typeface mTypeFace = null;
		
		WordHolder(View row, Typeface pTypeFace) {
			englishView = (TextView) row.findViewById(R.id.english_display);
			urduView = (TextView) row.findViewById(R.id.urdu_display);
			romUrduView = (TextView) row.findViewById(R.id.romurdu_display);
			mTypeFace = pTypeFace;
			// With a null typeface the Urdu view keeps its layout's default font.
			if(mTypeFace != null) {
				urduView.setTypeface(mTypeFace);
			}
		}

		void populateFrom(IlmWord pWord) {
			englishView.setText(pWord.getEnglish());
			urduView.setText(pWord.getUrdu());
			romUrduView.setText(pWord.getRomanUrdu());
			// The typeface is applied again on every bind, not only when the holder is built.
			if(mTypeFace != null) {
				urduView.setTypeface(mTypeFace);
			}
			// Either branch overwrites the Urdu text set above. Before Honeycomb the reshaped
			// string is shown; from Honeycomb on the raw text is set again.
			if(!BuildUtils.isHoneycombOrLater()) {
				urduView.setText(ArabicReshape.reshape(pWord.getUrdu()));	                
			} else {
				urduView.setText(pWord.getUrdu());
			}
		}
    }
}
