package com.zendenor.android.ilm.dictionary;

import android.content.Context;

import com.zendenor.android.ilm.model.IlmWord;
import com.zendenor.android.ilm.util.Constants;
import com.zendenor.android.ilm.util.WordHelper;

import java.util.Random;

public class DictionaryProvider implements IDictionary {
    /**
     * Draws after which no word is taken to fit, so an empty store or impossible bounds end.
     */
    private static final int MAX_DRAWS = 100;
    private final Random random;
    private int draws = 0;
    private final Context ctx;
    
    public DictionaryProvider(Context ctx) {
		this.random = new Random();
    	this.ctx = ctx;
    }
    
    @Override
    public IlmWord getNextWord(int minLength, int maxLength) {
        IlmWord lWord = null;
   		// Null results and words outside minLength..maxLength (inclusive, measured before
   		// trimming) are retried recursively until one fits, or null after MAX_DRAWS draws.
   		lWord = WordHelper.getInstance(ctx).getRandomWord(Constants.URDU);
		if(++draws > MAX_DRAWS) {
			lWord = null;
		}
		else if(null == lWord) {
			lWord = getNextWord(minLength, maxLength);
		}
		else if(lWord.getEnglish().length() < minLength || lWord.getEnglish().length() > maxLength) {
			lWord = getNextWord(minLength, maxLength);      				        
		}
		else {
			// Only the accepted word is trimmed and uppercased.
			lWord.setEnglish(lWord.getEnglish().trim().toUpperCase());
		}
		draws = 0;
       return lWord;
    }

}
