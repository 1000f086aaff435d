/*
 * Serves as the base of the Robolectric tests. Before each test it closes and discards the app's
 * singleton helpers and resets DictionaryFragment's static fields through reflection, so no state
 * carries over between tests in one JVM. startMain runs MainActivity through its full setup and
 * then idles the main looper, so work posted during start has run before a test inspects the
 * screen.
 */
package com.zendenor.android.ilm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zendenor.android.ilm.activities.MainActivity;
import com.zendenor.android.ilm.fragments.DictionaryFragment;
import com.zendenor.android.ilm.model.IlmWord;
import com.zendenor.android.ilm.util.SearchRecordHelper;
import com.zendenor.android.ilm.util.TTSManager;
import com.zendenor.android.ilm.util.WordHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * Each test starts as a fresh process would: the app's singletons and static state are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class IlmTestCase {

	@Before
	public void freshProcess() {
		// The old helpers are closed before being cleared, so their database connections are not
		// left open when the next getInstance creates new ones.
		WordHelper lWords = ReflectionHelpers.getStaticField(WordHelper.class, "mInstance");
		if (lWords != null) {
			lWords.close();
		}
		SearchRecordHelper lRecords = ReflectionHelpers.getStaticField(SearchRecordHelper.class, "mInstance");
		if (lRecords != null) {
			lRecords.close();
		}
		ReflectionHelpers.setStaticField(WordHelper.class, "mInstance", null);
		ReflectionHelpers.setStaticField(SearchRecordHelper.class, "mInstance", null);
		ReflectionHelpers.setStaticField(TTSManager.class, "mInstance", null);
		ReflectionHelpers.setStaticField(DictionaryFragment.class, "mAdapter", null);
		ReflectionHelpers.setStaticField(DictionaryFragment.class, "mResults", new ArrayList<IlmWord>());
		ReflectionHelpers.setStaticField(DictionaryFragment.class, "mLangType1", 1);
		ReflectionHelpers.setStaticField(DictionaryFragment.class, "mLangType2", 4);
	}

	protected static MainActivity startMain() {
		MainActivity lActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return lActivity;
	}

	protected static void idle() {
		// Runs every task on the main looper that is due at the current clock. Delayed tasks stay
		// queued until the clock is advanced.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
