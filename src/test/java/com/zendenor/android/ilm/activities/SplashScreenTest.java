package com.zendenor.android.ilm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.zendenor.android.ilm.IlmTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashScreenTest extends IlmTestCase {

	@Test
	public void touchHandsOnToMainActivity() throws Exception {
		SplashScreen lSplash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent lNext = null;
		// Touched until it answers, well before its 5 s timeout ends the wait by itself.
		long lEnd = System.currentTimeMillis() + 4000;
		while (lNext == null && System.currentTimeMillis() < lEnd) {
			lSplash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			Thread.sleep(20);
			lNext = shadowOf(lSplash).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), lNext.getComponent().getClassName());
		assertTrue(lSplash.isFinishing());
	}
}
