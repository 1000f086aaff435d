/*
 * Serves search-suggestion rows to the Android search framework from the app's word data. query
 * takes the last path segment of the URI as the typed text. getSuggestions then runs nine
 * starts-with lookups through the WordHelper singleton, keeping at most the first five results of
 * each: English-to-Urdu, Roman, Urdu, then English and translation lookups for Spanish, French and
 * Arabic. The gathered words become MatrixCursor rows with a running id, English as the first line
 * and as the intent data, and Urdu, or Roman Urdu when Urdu is empty, as the second line. Only
 * getType consults the URI matcher; insert, update and delete always throw.
 */
package com.zendenor.android.ilm.providers;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zendenor.android.ilm.model.IlmWord;
import com.zendenor.android.ilm.util.Constants;
import com.zendenor.android.ilm.util.WordHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchProvider extends ContentProvider {
	/**
	 * The authority for global search provider
	 */
	public static final String AUTHORITY = "com.zendenor.android.ilm.DictionaryProvider";
	/**
	 * The content:// style URL for this table
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/dictionary");
	/**
	 * Match code returned by uriMatcher for both suggestion URI patterns.
	 */
	private static final int SEARCH_SUGGEST = 0;
	/**
	 * The column order must match the order of the arrays built in columnValuesOfWord.
	 */
	private static final String[] COLUMN_NAMES = new String[] { "_id",
			SearchManager.SUGGEST_COLUMN_TEXT_1,
			SearchManager.SUGGEST_COLUMN_TEXT_2,
			SearchManager.SUGGEST_COLUMN_INTENT_DATA };
	private static UriMatcher uriMatcher;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Two patterns are registered: the bare suggestion path, and the same path with one
		// trailing segment that carries the typed text. Both map to SEARCH_SUGGEST.
		uriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY,
				SEARCH_SUGGEST);
		uriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*",
				SEARCH_SUGGEST);
	}

	@Override
	public boolean onCreate() {
		// Initialize content provider on startup.
		WordHelper.getInstance(getContext());
		// Returning true reports that the provider loaded.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String query = null;

		// For a URI ending in ".../search_suggest_query/abc" there are two segments, so "abc"
		// becomes the query. With only the bare path the query stays null.
		if (uri.getPathSegments().size() > 1)
			query = uri.getLastPathSegment().toLowerCase();

		// Treat each query, whether null or not null, as a normal suggestion search request
		return getSuggestions(query, projection);
	}

	private Cursor getSuggestions(String query, String[] projection) {
		// A null query becomes an empty string, so every lookup below receives a string.
		query = (query == null) ? "" : query.toLowerCase();

		// Strips a literal "?limit=50" if it ended up inside the typed text.
		query = query.replace("?limit=50", "");

		List<IlmWord> lWords = new ArrayList<IlmWord>();
		List<IlmWord> lTempWords;

		lTempWords = WordHelper.getInstance(getContext())
				.getUrduWordsByEnglish(Constants.SEARCH_STARTS_WITH, query);
		// Each lookup block works the same way. A null list adds nothing, a list of fewer than 5
		// words is copied whole, and a longer one contributes only its first 5. Nine lookups
		// therefore add at most 45 words. For example, 8 English hits and 2 Roman hits contribute
		// 5 + 2 words.
		if (lTempWords != null) {
			if (lTempWords.size() < 5) {
				for (int j = 0; j < lTempWords.size(); j++) {
					lWords.add(lTempWords.get(j));
				}
			} else {
				for (int j = 0; j < 5; j++) {
					lWords.add(lTempWords.get(j));
				}
			}
		}
		lTempWords = WordHelper.getInstance(getContext()).getWordsByRoman(Constants.SEARCH_STARTS_WITH,
				query);
		if (lTempWords != null) {
			if (lTempWords.size() < 5) {
				for (int j = 0; j < lTempWords.size(); j++) {
					lWords.add(lTempWords.get(j));
				}
			} else {
				for (int j = 0; j < 5; j++) {
					lWords.add(lTempWords.get(j));
				}
			}
		}
		lTempWords = WordHelper.getInstance(getContext()).getWordsByUrdu(Constants.SEARCH_STARTS_WITH,
				query);
		if (lTempWords != null) {
			if (lTempWords.size() < 5) {
				for (int j = 0; j < lTempWords.size(); j++) {
					lWords.add(lTempWords.get(j));
				}
			} else {
				for (int j = 0; j < 5; j++) {
					lWords.add(lTempWords.get(j));
				}
			}
		}
		// The language goes Spanish, French, Arabic for both the English and the translation
		// lookups. This order fixes the row order.
		lTempWords = WordHelper.getInstance(getContext()).getWordsByEnglish(Constants.SEARCH_STARTS_WITH,
				Constants.SPANISH, query);
		if (lTempWords != null) {
			if (lTempWords.size() < 5) {
				for (int j = 0; j < lTempWords.size(); j++) {
					lWords.add(lTempWords.get(j));
				}
			} else {
				for (int j = 0; j < 5; j++) {
					lWords.add(lTempWords.get(j));
				}
			}
		}
		lTempWords = WordHelper.getInstance(getContext()).getWordsByTranslation(
				Constants.SEARCH_STARTS_WITH, Constants.SPANISH, query);
		if (lTempWords != null) {
			if (lTempWords.size() < 5) {
				for (int j = 0; j < lTempWords.size(); j++) {
					lWords.add(lTempWords.get(j));
				}
			} else {
				for (int j = 0; j < 5; j++) {
					lWords.add(lTempWords.get(j));
				}
			}
		}
		lTempWords = WordHelper.getInstance(getContext()).getWordsByEnglish(Constants.SEARCH_STARTS_WITH,
				Constants.FRENCH, query);
		if (lTempWords != null) {
			if (lTempWords.size() < 5) {
				for (int j = 0; j < lTempWords.size(); j++) {
					lWords.add(lTempWords.get(j));
				}
			} else {
				for (int j = 0; j < 5; j++) {
					lWords.add(lTempWords.get(j));
				}
			}
		}
		lTempWords = WordHelper.getInstance(getContext()).getWordsByTranslation(
				Constants.SEARCH_STARTS_WITH, Constants.FRENCH, query);
		if (lTempWords != null) {
			if (lTempWords.size() < 5) {
				for (int j = 0; j < lTempWords.size(); j++) {
					lWords.add(lTempWords.get(j));
				}
			} else {
				for (int j = 0; j < 5; j++) {
					lWords.add(lTempWords.get(j));
				}
			}
		}
		lTempWords = WordHelper.getInstance(getContext()).getWordsByEnglish(Constants.SEARCH_STARTS_WITH,
				Constants.ARABIC, query);
		if (lTempWords != null) {
			if (lTempWords.size() < 5) {
				for (int j = 0; j < lTempWords.size(); j++) {
					lWords.add(lTempWords.get(j));
				}
			} else {
				for (int j = 0; j < 5; j++) {
					lWords.add(lTempWords.get(j));
				}
			}
		}
		lTempWords = WordHelper.getInstance(getContext()).getWordsByTranslation(
				Constants.SEARCH_STARTS_WITH, Constants.ARABIC, query);
		if (lTempWords != null) {
			if (lTempWords.size() < 5) {
				for (int j = 0; j < lTempWords.size(); j++) {
					lWords.add(lTempWords.get(j));
				}
			} else {
				for (int j = 0; j < 5; j++) {
					lWords.add(lTempWords.get(j));
				}
			}
		}

		// With no words gathered, the cursor still has the columns but no rows.
		MatrixCursor cursor = new MatrixCursor(COLUMN_NAMES);

		if (lWords != null) {
			// Ids start at 0 and rise by one per row. A word returned by two lookups appears twice
			// with different ids.
			long id = 0;
			for (IlmWord word : lWords) {
				cursor.addRow(columnValuesOfWord(id++, word));
			}
		}
		return cursor;
	}

	private Object[] columnValuesOfWord(long id, IlmWord word) {
		// The Urdu form is preferred as the second line; Roman Urdu fills in only when Urdu is
		// empty.
		if (word.getUrdu().length() > 0) {
			return new Object[] { id, word.getEnglish(), word.getUrdu(),
					word.getEnglish() };
		}
		return new Object[] { id, word.getEnglish(), word.getRomanUrdu(),
				word.getEnglish() };
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// The provider only reads, so every write call is refused.
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		// Only suggestion URIs have a type; any other URI throws.
		switch (uriMatcher.match(uri)) {
		case SEARCH_SUGGEST:
			return SearchManager.SUGGEST_MIME_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

}
