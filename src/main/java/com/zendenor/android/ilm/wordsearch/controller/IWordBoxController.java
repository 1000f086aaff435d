/*
 * Declares the operations a word-box controller must implement: mark a found word, reset the words
 * from a Grid, apply a Theme and set a letter.
 */
package com.zendenor.android.ilm.wordsearch.controller;

import com.zendenor.android.ilm.wordsearch.model.Grid;
import com.zendenor.android.ilm.wordsearch.model.Theme;

public interface IWordBoxController {

    void wordFound(String pWord);

    void resetWords(Grid pGrid);

    void updateTheme(Theme pTheme);

    void setLetter(CharSequence pLetter);

}
