/*
 * Holds one dictionary entry: an English word with its Urdu and Roman Urdu forms and an int ID.
 * Both constructors set the ID to -1 until setID is called. The empty constructor starts each text
 * as an empty string, so callers can check length without a null test.
 */
package com.zendenor.android.ilm.model;

public class IlmWord {

	private int mID;
	private String mEnglish;
	private String mUrdu;
	private String mRomanUrdu;

	public IlmWord() {
		mID = -1;
		mEnglish = "";
		mUrdu = "";
		mRomanUrdu = "";
	}

	public IlmWord(String pEnglish, String pUrdu, String pRomanUrdu) {
		mID = -1;

		mEnglish = pEnglish;
		mUrdu = pUrdu;
		mRomanUrdu = pRomanUrdu;
	}

	public int getID() {
		return mID;
	}

	public void setID(int pID) {
		mID = pID;
	}

	public String getEnglish() {
		return mEnglish;
	}

	public void setEnglish(String pEnglish) {
		mEnglish = pEnglish;
	}

	public String getUrdu() {
		return mUrdu;
	}

	public void setUrdu(String pUrdu) {
		mUrdu = pUrdu;
	}

	public String getRomanUrdu() {
		return mRomanUrdu;
	}

	public void setRomanUrdu(String pRomanUrdu) {
		mRomanUrdu = pRomanUrdu;
	}

}
