/*
 * Holds one row of the match game's topic list. The constructor sets every value once, and
 * afterwards they are only read.
 */
package com.zendenor.android.ilm.model;

/**
 * One match game topic: a lesson's title and type, its number of questions and its best result
 * (null when it has not been played).
 */
public class GameTopic {
	private String mTitle;
	private int mType;
	/**
	 * The number of the lesson's words, as counted by GameTopicFragment, shown as its question
	 * total.
	 */
	private int mCount;
	private ScoreRecord mRecord;

	public GameTopic(String pTitle, int pType, int pCount, ScoreRecord pRecord) {
		mTitle = pTitle;
		mType = pType;
		mCount = pCount;
		mRecord = pRecord;
	}

	public String getTitle() {
		return mTitle;
	}

	public int getType() {
		return mType;
	}

	public int getCount() {
		return mCount;
	}

	public ScoreRecord getRecord() {
		return mRecord;
	}

}
