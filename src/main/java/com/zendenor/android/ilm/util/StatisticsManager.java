/*
 * Declares game statistics lookups that take a Context and outcome records that take a
 * HangmanActivity; each lookup returns null and both recorders do nothing, so callers must handle
 * a null String.
 */
package com.zendenor.android.ilm.util;

import android.content.Context;

import com.zendenor.android.ilm.activities.HangmanActivity;

public class StatisticsManager {

    public String getGamesCount(Context pContext) {
        return null;
    }

    public String getWins(Context applicationContext) {
        return null;
    }

    public void win(HangmanActivity hangmanActivity) {
    }

    public void lose(HangmanActivity hangmanActivity) {
    }

    public String getWinPercentage(Context applicationContext) {
        return null;
    }
}
