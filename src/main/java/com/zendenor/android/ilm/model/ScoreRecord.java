/*
 * Plain holder for one score entry: a topic ID, a score, a time and a float rating. Each value has
 * a getter and setter pair that does no checks.
 */
package com.zendenor.android.ilm.model;

public class ScoreRecord {
	private int mTopicID;
	private int mScore;
	private int mTime;
	private float mRating;

	public int getTopicID() {
		return mTopicID;
	}

	public void setTopicID(int mTopicID) {
		this.mTopicID = mTopicID;
	}

	public int getScore() {
		return mScore;
	}

	public void setScore(int mScore) {
		this.mScore = mScore;
	}

	public int getTime() {
		return mTime;
	}

	public void setTime(int mTime) {
		this.mTime = mTime;
	}

	public float getRating() {
		return mRating;
	}

	public void setRating(float mRating) {
		this.mRating = mRating;
	}

}
