/*
 * Keeps a games-played count and a wins count as ints in the default shared preferences, and
 * derives losses and a whole-number win percentage from them. win adds one to both counts and lose
 * adds one to games only. Losses are therefore never stored but computed as games minus wins. Each
 * getter returns its figure as a String ready for display.
 */
package com.zendenor.android.ilm.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds no fields. Each call is given the Context or Activity it works with; the counts are kept
 * in the default shared preferences.
 */
public class StatisticsManager {
	/**
	 * Renaming either key starts that total over from 0, because a missing key reads as 0.
	 */
	private static final String GAMES_COUNT = "games_count";
	private static final String GAME_WINS = "game_wins";

	public StatisticsManager()
	{
		
	}
	
	public String getGamesCount(Context pContext)
	{
		String lGamesCount = String.valueOf(getCount(pContext, GAMES_COUNT));
		
		return lGamesCount;
	}
	
	public String getWins(Context pContext)
	{
		String lGameWins = String.valueOf(getCount(pContext, GAME_WINS));
		
		return lGameWins;
	}

	public String getLoses(Context pContext)
	{
		// Example: 10 games and 7 wins give "3".
		String lGameLoses = String.valueOf(getCount(pContext, GAMES_COUNT) - getCount(pContext, GAME_WINS));

		return lGameLoses;
	}

	public void win(Activity pHangmanActivity)
	{
		SharedPreferences lPrefs = PreferenceManager.getDefaultSharedPreferences(pHangmanActivity);
		// Both counts go through one editor and one commit, so games and wins are written
		// together.
		lPrefs.edit().putInt(GAMES_COUNT, lPrefs.getInt(GAMES_COUNT, 0) + 1)
				.putInt(GAME_WINS, lPrefs.getInt(GAME_WINS, 0) + 1).commit();
	}
	
	public void lose(Activity pHangmanActivity)
	{
		SharedPreferences lPrefs = PreferenceManager.getDefaultSharedPreferences(pHangmanActivity);
		lPrefs.edit().putInt(GAMES_COUNT, lPrefs.getInt(GAMES_COUNT, 0) + 1).commit();
	}
	public String getWinPercentage(Context pContext)
	{
		// Integer arithmetic truncates the percentage: 2 wins in 3 games gives 200 / 3 = 66.
		int lGames = getCount(pContext, GAMES_COUNT);
		// No games played yet reads as 0 percent.
		String lGameWinPercentage = String.valueOf(lGames == 0 ? 0 : getCount(pContext, GAME_WINS) * 100 / lGames);
		
		return lGameWinPercentage;
	}

	private int getCount(Context pContext, String pKey)
	{
		// A key never written reads as 0, so a fresh install shows 0 for every figure.
		return PreferenceManager.getDefaultSharedPreferences(pContext).getInt(pKey, 0);
	}

}
