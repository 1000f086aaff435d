/*
 * Checks the search suggestion provider and how MainActivity is linked to it. The first test
 * follows MainActivity's searchable meta-data to its XML and checks that the suggest authority is
 * this provider's, then reads rows back through the content resolver. The second test checks the
 * row count for an empty query and which URIs have a MIME type.
 */
package com.zendenor.android.ilm.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;

import com.zendenor.android.ilm.IlmTestCase;
import com.zendenor.android.ilm.R;
import com.zendenor.android.ilm.activities.MainActivity;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;

public class SearchProviderTest extends IlmTestCase {

	private static Cursor suggest(MainActivity pMain, String pQuery) {
		return pMain.getContentResolver().query(Uri.parse("content://" + SearchProvider.AUTHORITY + "/"
				+ SearchManager.SUGGEST_URI_PATH_QUERY + "/" + pQuery), null, null, null, null);
	}

	@Test
	public void systemSearchGetsSuggestionsFromTheRegisteredProvider() throws Exception {
		MainActivity lMain = startMain();
		ActivityInfo lInfo = lMain.getPackageManager().getActivityInfo(new ComponentName(lMain, MainActivity.class),
				PackageManager.GET_META_DATA);
		int lSearchable = lInfo.metaData.getInt("android.app.searchable");
		assertEquals(R.xml.searchable, lSearchable);
		XmlResourceParser lXml = lMain.getResources().getXml(lSearchable);
		// Skips the prolog to the first start tag, the searchable root, whose attributes are read
		// next.
		while (lXml.next() != XmlPullParser.START_TAG) {
		}
		String lNs = "http://schemas.android.com/apk/res/android";
		assertEquals(SearchProvider.AUTHORITY, lXml.getAttributeValue(lNs, "searchSuggestAuthority"));

		Cursor lCursor = suggest(lMain, "Book");
		// "Book" still matches book, so the match ignores case; each row carries the English word
		// as text 1 and as intent data, and the translation as text 2.
		assertEquals(4, lCursor.getCount());
		lCursor.moveToFirst();
		assertEquals("book", lCursor.getString(lCursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
		assertEquals("کتاب", lCursor.getString(lCursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2)));
		assertEquals("book", lCursor.getString(lCursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
		lCursor.moveToNext();
		assertEquals("libro", lCursor.getString(lCursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2)));
	}

	@Test
	public void eachLookupAddsAtMostFiveRowsAndOnlySuggestionUrisHaveAType() {
		MainActivity lMain = startMain();
		// An empty query matches every row of the nine lookups; each gives five.
		assertEquals(45, suggest(lMain, "").getCount());
		// A suggestion URI reports the suggestion MIME type, while CONTENT_URI is refused with
		// IllegalArgumentException.
		assertEquals(SearchManager.SUGGEST_MIME_TYPE, lMain.getContentResolver().getType(Uri.parse(
				"content://" + SearchProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/book")));
		try {
			lMain.getContentResolver().getType(SearchProvider.CONTENT_URI);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
