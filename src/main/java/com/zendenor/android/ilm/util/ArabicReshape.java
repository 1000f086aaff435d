/*
 * Reshapes text with ICU's ArabicShaping in LETTERS_SHAPE mode, replacing each letter with its
 * contextual form. If shaping throws ArabicShapingException, the input comes back unchanged.
 */
package com.zendenor.android.ilm.util;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;

/**
 * Shapes Arabic script into its presentation forms, for systems that do not join letters
 * themselves.
 */
public class ArabicReshape {

	public static String reshape(String pText) {
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(pText);
		} catch (ArabicShapingException e) {
			return pText;
		}
	}
}
