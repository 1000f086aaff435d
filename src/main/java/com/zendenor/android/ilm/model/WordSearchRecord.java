/*
 * Plain holder for one search entry: a word, two search-type strings and a long timestamp. The
 * constructor starts every string empty and sets the timestamp to -1 until setTimeStamp is called.
 */
package com.zendenor.android.ilm.model;

public class WordSearchRecord {
	private String mWord;
	private String mSearchType1;
	private String mSearchType2;
	private long mTimeStamp;

	public WordSearchRecord() {
		mWord = "";
		mSearchType1 = "";
		mSearchType2 = "";
		mTimeStamp = -1;
	}

	public String getWord() {
		return mWord;
	}

	public void setWord(String mWord) {
		this.mWord = mWord;
	}

	public String getSearchType1() {
		return mSearchType1;
	}

	public void setSearchType1(String mSearchType1) {
		this.mSearchType1 = mSearchType1;
	}

	public String getSearchType2() {
		return mSearchType2;
	}

	public void setSearchType2(String mSearchType2) {
		this.mSearchType2 = mSearchType2;
	}

	public long getTimeStamp() {
		return mTimeStamp;
	}

	public void setTimeStamp(long mTimeStamp) {
		this.mTimeStamp = mTimeStamp;
	}

}
