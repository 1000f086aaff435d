/*
 * Checks the splash screen: which image it shows in each orientation, and that a touch moves on to
 * MainActivity. Both tests build the activity with Robolectric and read the image through its
 * shadow. Each test also waits until the splash thread has started the next screen, so that start
 * is seen by the test that caused it.
 */
package com.zendenor.android.ilm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zendenor.android.ilm.IlmTestCase;
import com.zendenor.android.ilm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

public class SplashScreenTest extends IlmTestCase {

	/**
	 * Returns the resource id that the shown drawable was inflated from, so the test can compare
	 * it with R.drawable ids.
	 */
	private static int shownImage(SplashScreen pSplash) {
		ImageView lImage = (ImageView) pSplash.findViewById(R.id.SplashImageView);
		return shadowOf(lImage.getDrawable()).getCreatedFromResId();
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeShowsTheLandscapeImage() throws Exception {
		SplashScreen lSplash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals(R.drawable.splash_landscape, shownImage(lSplash));
		// Ended here, so that its MainActivity starts in this test and no other.
		lSplash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Gets the private mSplashThread by reflection and waits up to 6000 ms for it to end, so
		// the thread is done before the test returns.
		ReflectionHelpers.<Thread>getField(lSplash, "mSplashThread").join(6000);
	}

	@Test
	public void touchHandsOnToMainActivity() throws Exception {
		SplashScreen lSplash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals(R.drawable.splash, shownImage(lSplash));
		Intent lNext = null;
		// Touched until it answers, well before its 5 s timeout ends the wait by itself.
		long lEnd = System.currentTimeMillis() + 4000;
		// Touches every 20 ms until a started activity is recorded or 4000 ms pass; if nothing
		// starts, lNext stays null.
		while (lNext == null && System.currentTimeMillis() < lEnd) {
			lSplash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			Thread.sleep(20);
			lNext = shadowOf(lSplash).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), lNext.getComponent().getClassName());
		// The splash must also finish itself, not just start MainActivity.
		assertTrue(lSplash.isFinishing());
	}
}
