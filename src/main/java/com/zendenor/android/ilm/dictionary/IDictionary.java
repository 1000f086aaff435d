package com.zendenor.android.ilm.dictionary;

import com.zendenor.android.ilm.model.IlmWord;

/**
 * Supplies words whose English length lies within caller-given bounds.
 */
public interface IDictionary {
    /**
     * Gets the next IlmWord which fulfills the rules specified in the params
     *
     * @param minLength the shortest length of the word you want
     * @param maxLength the longest length of the word you want
     * @return an IlmWord with length between the passed in lengths, or null when none is found
     */
    public IlmWord getNextWord(int minLength, int maxLength);

}
