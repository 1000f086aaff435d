/*
 * Walks through the app's start and prints it instead of asserting. SplashScreen is launched with
 * the launcher intent and touched until it starts another activity, and that intent is used to
 * build MainActivity. The main screen's visible views are then printed by a recursive walk,
 * followed by the slide menu's entries.
 */
package com.zendenor.android.ilm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.android.ilm.activities.MainActivity;
import com.zendenor.android.ilm.activities.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start: SplashScreen as the launcher opens it, a touch, then the main screen that it
 * starts, printed as a user would see it.
 */
public class StartApp extends IlmTestCase {

	@Test
	public void start() throws Exception {
		SplashScreen lSplash = Robolectric.buildActivity(SplashScreen.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		System.out.println("Splash screen shown; touching it.");
		Intent lNext = null;
		// getNextStartedActivity returns null until the splash has called startActivity, and it
		// removes the intent it returns. The 50 ms sleep is real time, not looper time.
		while (lNext == null) {
			lSplash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			Thread.sleep(50);
			lNext = shadowOf(lSplash).getNextStartedActivity();
		}
		// The activity is built from the splash's own intent, so it receives whatever the splash
		// put in it.
		MainActivity lMain = Robolectric.buildActivity(MainActivity.class, lNext).setup().get();
		idle();
		System.out.println("== " + lMain.getTitle() + ": main screen ==");
		print(lMain.getWindow().getDecorView());
		System.out.println("== Menu (the action bar's home button) ==");
		ListView lMenu = (ListView) lMain.findViewById(R.id.slideMenu);
		for (int i = 0; i < lMenu.getAdapter().getCount(); i++) {
			System.out.println("  " + lMenu.getAdapter().getItem(i));
		}
	}

	private static void print(View pView) {
		// A hidden view is skipped together with its whole subtree. This is why the slide menu,
		// which is GONE at start, is printed separately afterwards.
		if (pView.getVisibility() != View.VISIBLE) {
			return;
		}
		// An id of 0 or less has no resource entry name to look up, so it prints as empty.
		String lId = pView.getId() > 0 ? pView.getResources().getResourceEntryName(pView.getId()) : "";
		if (pView instanceof TextView) {
			TextView lText = (TextView) pView;
			// A tooltip, when set, is printed in place of the text.
			CharSequence lShown = pView.getTooltipText() != null ? pView.getTooltipText() : lText.getText();
			System.out.println("  " + lId + " [" + pView.getClass().getSimpleName() + "]: " + lShown
					+ (lText.getHint() != null ? " (hint: " + lText.getHint() + ")" : ""));
		} else if (pView.getContentDescription() != null) {
			System.out.println("  " + lId + " [" + pView.getClass().getSimpleName() + "]: "
					+ pView.getContentDescription());
		} else if (pView instanceof ListView) {
			System.out.println("  " + lId + " [ListView]: " + ((ListView) pView).getCount() + " rows");
		}
		// A visible group prints its own line first and then each child in order.
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				print(((ViewGroup) pView).getChildAt(i));
			}
		}
	}
}
