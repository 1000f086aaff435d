/*
 * Declares the Grid type, which has no fields or methods.
 */
package com.zendenor.android.ilm.wordsearch.model;

public class Grid {
}
