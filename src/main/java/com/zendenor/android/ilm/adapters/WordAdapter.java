/*
 * Backs a list of dictionary words with rows showing English, Urdu and roman Urdu text. It also
 * supplies fast-scroll sections built from the first one or two letters of each word's English.
 * The constructor indexes the list once, so the sections follow the list order at construction
 * time. getView reuses rows through a WordHolder kept in the row tag, and the holder fills the
 * three text views for each position. Before Honeycomb, Arabic-script text goes through
 * ArabicReshape and a different bundled font is loaded.
 */
package com.zendenor.android.ilm.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.model.IlmWord;
import com.zendenor.android.ilm.util.ArabicReshape;
import com.zendenor.android.ilm.util.BuildUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class WordAdapter extends ArrayAdapter<IlmWord> implements SectionIndexer {
Context mContext;
ArrayList<IlmWord> mWords;
// our hash map for the alpha indexer.
HashMap<String,Integer> mAlphaIndexer;
// our strings array for the alpha section headers.
String[] mSections;

	public WordAdapter(Context pContext, int pTextViewResID, ArrayList<IlmWord> pList) {
		super(pContext, pTextViewResID, pList);
		mContext = pContext;
		mWords = pList;
		mAlphaIndexer = new HashMap<String,Integer>();
		int size = pList.size();
		for ( int x = 0; x < size; x++) {
			IlmWord s = pList.get(x);
			String ch;
			// The section key is the first two characters of the English word, or the only
			// character of a one-letter word, uppercased; "apple" gives "AP" and "a" gives "A".
			if(s.getEnglish().length() == 1) {
				ch = s.getEnglish().substring(0,1);
			}
			else {
				ch = s.getEnglish().substring(0,2);
			}			
			ch = ch.toUpperCase();
			// Only the first index for each key is kept; for "apple, apply, bat", AP maps to 0 and
			// BA maps to 2.
			if (!mAlphaIndexer.containsKey(ch)) mAlphaIndexer.put(ch, x);
		}
		
		Set<String> sectionLetters = mAlphaIndexer.keySet();
		
		ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
		
		// Sorting orders only the section headers, not the words, so the stored positions still
		// point into the unsorted list.
		Collections.sort(sectionList);
		
		mSections = new String[sectionList.size()];
		
		sectionList.toArray(mSections);

	}
	@Override
	public int getPositionForSection(int section) {
		// Turns a section number into its key, then into the first list position recorded for that
		// key.
		return mAlphaIndexer.get(mSections[section]);
	}
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
	@Override
	public Object[] getSections() {
		return mSections;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		View row=convertView;
		WordHolder holder=null;
		 
		    if(row==null)
		    {
		        LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        Typeface tf;
		        // The font is loaded only when a new row is inflated; recycled rows keep the font
		        // their holder already has.
		        if(!BuildUtils.isHoneycombOrLater()) {		        	
		        	tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/tahoma.ttf");
		        }
		        else {
		        	tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/NafeesNaskh.ttf");
		        }		        
		        row =  inflater.inflate(R.layout.row, null);
		        		        		        
		        holder=new WordHolder(row,tf);
		        row.setTag(holder);
		    }
		    else
		    {
		        holder=(WordHolder)row.getTag();
		    }
		 
		    holder.populateFrom(mWords.get(position));
		 
		    return row;
	}

public static class WordHolder {
/**
 * Static, so every holder shares the font set by the most recent two-argument constructor.
 */
private static Typeface typeFace = null;
private TextView englishView=null;
private TextView urduView=null;	
private TextView romUrduView= null;
	

WordHolder(View row) {

	englishView=(TextView)row.findViewById(R.id.english_display);
	urduView=(TextView)row.findViewById(R.id.urdu_display);
	romUrduView=(TextView)row.findViewById(R.id.romurdu_display);

}

public WordHolder(View row,Typeface tf) {

	englishView=(TextView)row.findViewById(R.id.english_display);
	urduView=(TextView)row.findViewById(R.id.urdu_display);
	romUrduView=(TextView)row.findViewById(R.id.romurdu_display);
	typeFace = tf;
	urduView.setTypeface(typeFace);
	
}



public void populateFrom(IlmWord pWord)
{
	englishView.setText(pWord.getEnglish());
	if(pWord.getUrdu().length() == 0) {
		urduView.setVisibility(View.GONE);		
	}
	else {
		// recycled rows may have been hidden for an earlier word
		urduView.setVisibility(View.VISIBLE);
	}
	
	if(pWord.getRomanUrdu().length() > 0) {
		// A first character below 128 is taken as Latin text and shown as it is. Any other first
		// character is taken as Arabic script and gets the shared font, plus reshaping before
		// Honeycomb.
		if(pWord.getRomanUrdu().charAt(0) < 128) {
			romUrduView.setText(pWord.getRomanUrdu());
		}
		else {	
			if(typeFace != null) {
				romUrduView.setTypeface(typeFace);
			}
			if(!BuildUtils.isHoneycombOrLater()) {
				romUrduView.setText(ArabicReshape.reshape(pWord.getRomanUrdu()));
			}
			else {
				romUrduView.setText(pWord.getRomanUrdu());
			}
		
		}
	}
	else {
		// recycled rows may still show an earlier word's roman urdu
		romUrduView.setText("");
	}
	if(typeFace != null) {
		urduView.setTypeface(typeFace);
	}

	if(!BuildUtils.isHoneycombOrLater()) {
		urduView.setText(ArabicReshape.reshape(pWord.getUrdu()));
	}
	else {
		urduView.setText(pWord.getUrdu());
	}	
	
}
}
}
