/*
 * Holds integer codes: one group for how a search term matches a word, one for languages.
 */
package com.zendenor.android.ilm.util;

public class Constants {

	/**
	 * The match modes are 0 to 2, and the language codes reuse those values, so a code only has
	 * meaning within its own group.
	 */
	public static final int SEARCH_STARTS_WITH = 0;
	public static final int SEARCH_CONTAINS = 1;
	public static final int SEARCH_ENDS_WITH = 2;

	/**
	 * The language codes run from 0 to 5, in alphabetical order of their names.
	 */
	public static final int ARABIC = 0;
	public static final int ENGLISH = 1;
	public static final int FRENCH = 2;
	public static final int ROMAN_URDU = 3;
	public static final int SPANISH = 4;
	public static final int URDU = 5;

}
