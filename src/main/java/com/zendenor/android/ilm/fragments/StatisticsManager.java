package com.zendenor.android.ilm.fragments;

import android.app.Activity;
import android.content.Context;

/**
 * Holds no fields. Each call is given the Context or Activity it works with.
 */
public class StatisticsManager {

	public StatisticsManager()
	{
		
	}
	
	public String getGamesCount(Context pContext)
	{
		String lGamesCount = null;
		
		return lGamesCount;
	}
	
	public String getWins(Context pContext)
	{
		String lGameWins = null;
		
		return lGameWins;
	}

	public void win(Activity pHangmanActivity)
	{
		
	}
	
	public void lose(Activity pHangmanActivity)
	{
		
	}
	public String getWinPercentage(Context pContext)
	{
		String lGameWinPercentage = null;
		
		return lGameWinPercentage;
	}

}
