package com.zendenor.android.ilm.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.zendenor.android.ilm.model.IlmWord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Singleton class for database management.
 */
public class WordHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs the next time the
	 * database is opened.
	 */
	private static final int DATABASE_VERSION=1;
	// database name
	private static final String DATABASE_NAME = "ilm_urdu.db";
	// table names
	private static final String URDU_TABLE_NAME = "words";
	private static final String SENTENCE_TABLE_NAME = "sentences";
	private static final String LESSON_TABLE_NAME = "lessons";
	private static final String WORD2_TABLE_NAME = "new_words";
	private static final String SPANISH_TABLE_NAME = "words_spanish";
	private static final String FRENCH_TABLE_NAME = "words_french";
	private static final String ARABIC_TABLE_NAME = "words_arabic";

	// id column
	private static final String COL_KEY_ID = "_id";
	// text columns
	private static final String COL_KEY_NAME = "name";
	private static final String COL_KEY_ENGLISH = "english";
	private static final String COL_KEY_ROMURDU = "roman_urdu";
	private static final String COL_KEY_URDU = "urdu";
	private static final String COL_KEY_SPANISH = "spanish";
	private static final String COL_KEY_FRENCH = "french";
	private static final String COL_KEY_ARABIC = "arabic";
	// type column
	private static final String COL_KEY_TYPE = "type";
	private static WordHelper mInstance = null;
	/**
	 * copyDataBase, openDataBase and databaseExist all build the file path from this prefix plus
	 * DATABASE_NAME. It must end in a slash and point at the same file the helper opens by name,
	 * or the copied file is never the one queried.
	 */
	private static String DB_PATH = "/data/data/com.zendenor.android.ilm/databases/";
	private SQLiteDatabase mDataBase = null;
	private final Context mContext;

	/**
	 * Private constructor. 
	 * 
	 * @param context Context
	 */
	private WordHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
		DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
	}

	/**
	 * This is the method to be called to get a singleton instance of the database class.
	 * 
	 * @param ctx Context Object
	 * @return A singleton instance
	 */
	public static WordHelper getInstance(Context ctx) {
		// Use the application context, which will ensure that you
		// don't accidentally leak an Activity's context.
		if (mInstance == null) {
			// Only the first call creates the instance. Later calls ignore ctx and return that
			// same object.
			mInstance = new WordHelper(ctx.getApplicationContext());
		}
		return mInstance;
	}

	/**
	 * Called when database is created.
	 */
	@Override
	public void onCreate(SQLiteDatabase pDb) {
		String CREATE_TABLE;		
		// SELECT * readers below index columns by position (_id=0, english=1, urdu=2, roman_urdu=3
		// for words and sentences; _id=0, name=1, type=2 for lessons; _id=0, english=1,
		// translation=2 for the other tables). Reordering columns here shifts every one of those
		// indices.
		CREATE_TABLE = "CREATE TABLE " + URDU_TABLE_NAME 
				+ "(" 
				+ COL_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
				+ COL_KEY_ENGLISH + " TEXT NOT NULL," 
				+ COL_KEY_URDU + " TEXT NOT NULL," 
				+ COL_KEY_ROMURDU + " TEXT NOT NULL," 
				+ COL_KEY_TYPE + " INTEGER NOT NULL"
				+ ");";
		pDb.execSQL(CREATE_TABLE);
		CREATE_TABLE = "CREATE TABLE " + SENTENCE_TABLE_NAME 
				+ "(" 
				+ COL_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
				+ COL_KEY_ENGLISH + " TEXT NOT NULL," 
				+ COL_KEY_URDU + " TEXT NOT NULL," 
				+ COL_KEY_ROMURDU + " TEXT NOT NULL," 
				+ COL_KEY_TYPE + " INTEGER NOT NULL"
				+ ");";
		pDb.execSQL(CREATE_TABLE);
		CREATE_TABLE = "CREATE TABLE " + LESSON_TABLE_NAME 
				+ "(" 
				+ COL_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
				+ COL_KEY_NAME + " TEXT NOT NULL," 
				+ COL_KEY_TYPE + " INTEGER NOT NULL"
				+ ");";
		pDb.execSQL(CREATE_TABLE);
		CREATE_TABLE = "CREATE TABLE " + WORD2_TABLE_NAME + "(" 
				+ COL_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
				+ COL_KEY_ENGLISH + " TEXT NOT NULL," 
				+ COL_KEY_URDU + " TEXT NOT NULL" 
				+ ");";
		pDb.execSQL(CREATE_TABLE);
		CREATE_TABLE = "CREATE TABLE " + SPANISH_TABLE_NAME + "(" 
				+ COL_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
				+ COL_KEY_ENGLISH + " TEXT NOT NULL," 
				+ COL_KEY_SPANISH + " TEXT NOT NULL" 
				+ ");";
		pDb.execSQL(CREATE_TABLE);
		CREATE_TABLE = "CREATE TABLE " + FRENCH_TABLE_NAME + "(" 
				+ COL_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
				+ COL_KEY_ENGLISH + " TEXT NOT NULL," 
				+ COL_KEY_FRENCH + " TEXT NOT NULL" 
				+ ");";
		pDb.execSQL(CREATE_TABLE);
		CREATE_TABLE = "CREATE TABLE " + ARABIC_TABLE_NAME + "(" 
				+ COL_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
				+ COL_KEY_ENGLISH + " TEXT NOT NULL," 
				+ COL_KEY_ARABIC + " TEXT NOT NULL" 
				+ ");";
		pDb.execSQL(CREATE_TABLE);
	}

	/**
	 * Call when there is database upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase pDb, int pOldVersion, int pNewVersion) {
		// delete old tables
		pDb.execSQL("DROP TABLE IF EXISTS " + URDU_TABLE_NAME);
		pDb.execSQL("DROP TABLE IF EXISTS " + LESSON_TABLE_NAME);
		pDb.execSQL("DROP TABLE IF EXISTS " + SENTENCE_TABLE_NAME);
		pDb.execSQL("DROP TABLE IF EXISTS " + WORD2_TABLE_NAME);
		pDb.execSQL("DROP TABLE IF EXISTS " + SPANISH_TABLE_NAME);
		pDb.execSQL("DROP TABLE IF EXISTS " + FRENCH_TABLE_NAME);
		pDb.execSQL("DROP TABLE IF EXISTS " + ARABIC_TABLE_NAME);

		// after deleting old tables create new tables
		onCreate(pDb);
	}

	/**
	 * Get database column name by type.
	 */
	private static String getColumnByType(int pType) {
		String str="";

		// Language codes shared with getTableByType: 0 arabic, 1 english, 2 french, 3 roman urdu,
		// 4 spanish, 5 urdu. Any other code yields "", which makes the built SQL name no column.
		switch(pType)
	    	{
	    	case Constants.SPANISH:
	    		str=COL_KEY_SPANISH;
	    		break;
	    	case Constants.FRENCH:
	    		str=COL_KEY_FRENCH;
	    		break;
	    	case Constants.ARABIC:
	    		str=COL_KEY_ARABIC;
	    		break;
	    	case Constants.ENGLISH:
	    		str=COL_KEY_ENGLISH;
	    		break;
	    	case Constants.ROMAN_URDU:
	    		str=COL_KEY_ROMURDU;
	    		break;
	    	case Constants.URDU:
	    		str=COL_KEY_URDU;
	    		break;
	    	}
	    	
	    	return str;
	}

	/**
	 * Get database table name by type.
	 */
	private static String getTableByType(int pType) {
		String str="";

		// Only 0, 2, 4 and 5 have their own table. English (1) and roman urdu (3) are columns, not
		// tables, so they return "" here and callers must not pass them as a table type.
		switch(pType)
	    	{
	    	case Constants.SPANISH:
	    		str=SPANISH_TABLE_NAME;
	    		break;
	    	case Constants.FRENCH:
	    		str=FRENCH_TABLE_NAME;
	    		break;
	    	case Constants.ARABIC:
	    		str=ARABIC_TABLE_NAME;
	    		break;
	    	case Constants.URDU:
	    		str=URDU_TABLE_NAME;
	    		break;
	    	}

	    	return str;
	}

	/**
	 * Get search type.
	 * 0 - begins with, 1 - contains, 2 - ends with, anything else - "".
	 */
	private static String getSearchByType(int pType,String pStr) {
		String str="";

		// Example: "cat" gives "cat%" for 0, "%cat%" for 1 and "%cat" for 2. Any other code yields
		// "", which under LIKE matches only empty values. % and _ inside pStr are not escaped and
		// act as wildcards.
		switch(pType)
	    	{
	    	case Constants.SEARCH_STARTS_WITH:
	    		str=pStr+"%";
	    		break;
	    	case Constants.SEARCH_ENDS_WITH:
	    		str="%"+pStr;
	    		break;
	    	case Constants.SEARCH_CONTAINS:
	    		str="%"+pStr+"%";
	    		break;
	    	}

	    	return str;
	}

	/**
	 * Get Urdu word from database by English word.
	 */
	public IlmWord getUrduWordByEnglish(int pSearchType,String pEnglish) {
		SQLiteDatabase db = getReadableDatabase();
		//results cursor object
		Cursor cursor=db.query(URDU_TABLE_NAME,
				new String[] {COL_KEY_ENGLISH, COL_KEY_URDU, COL_KEY_ROMURDU,COL_KEY_TYPE}
		, COL_KEY_ENGLISH + " LIKE ?",	new String[] { getSearchByType(pSearchType,pEnglish) }
		,null, null, null, null);

		// Only the first matching row is examined. If the profanity rule hides it, the result is
		// null even when later rows would match. A type of 666 marks a profane row;
		// profane_allowed defaults to false, so such rows stay hidden unless the user enables it.
		IlmWord lWord = null;
		// if query result found
		if (cursor.moveToFirst()) {
			// prepare the IlmWord object
			// allow row only if profanity is set true or profane = false
			if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("profane_allowed", false)) {
				lWord = new IlmWord(cursor.getString(0),
						cursor.getString(1),cursor.getString(2));
			} else if (cursor.getInt(3)!=666){
				lWord = new IlmWord(cursor.getString(0),
						cursor.getString(1),cursor.getString(2));	
				}
		}
		// close the cursor
		cursor.close();
		return lWord;
	}

	/**
	 * Get Urdu word from database by Urdu word.
	 */
	public IlmWord getUrduWordByUrdu(int pSearchType,String pUrdu) {
		SQLiteDatabase db = getReadableDatabase();
		//results cursor object
		Cursor cursor=db.query(URDU_TABLE_NAME,
				new String[] {COL_KEY_ENGLISH, COL_KEY_URDU, COL_KEY_ROMURDU}
		, COL_KEY_URDU + " LIKE ?",	new String[]{ getSearchByType(pSearchType,pUrdu) }
		, null  , null  , null  , null  );

		// The type column is not selected here, so this lookup returns rows regardless of the
		// profane_allowed preference.
		IlmWord lWord = null;
		if (cursor.moveToFirst()) {
			lWord = new IlmWord(cursor.getString(0),
					cursor.getString(1),cursor.getString(2));			
		}
		cursor.close();
		return lWord;
	}

	/**
	 * Get Urdu word from database by Roman Urdu word.
	 */
	public IlmWord getUrduWordByRoman(String pEnglish) {
		SQLiteDatabase db = getReadableDatabase();
		//results cursor object
		Cursor cursor = db.query(URDU_TABLE_NAME,
				new String[] {COL_KEY_ENGLISH, COL_KEY_URDU, COL_KEY_ROMURDU}
		, COL_KEY_ROMURDU + " =? ",	new String[] { pEnglish }
		,null  ,null  ,null  ,null  );

		IlmWord lWord = null;
		if (cursor.moveToFirst()) {
			// prepare IlmWord object
			lWord = new IlmWord(cursor.getString(0),
					cursor.getString(1),cursor.getString(2));
		}
		cursor.close();
		return lWord;
	}

	/**
	 * Get a random word from database by type.
	 */
	public IlmWord getRandomWord(int pType) {
		// The count covers every row, profane ones included. With no context it is taken as zero
		// and null is returned.
		final int wCount;
		if(mContext!=null)wCount=getWordsCount(pType);
		else wCount=0;
	    Random lRand=new Random();
		IlmWord lWord = null;

		if(wCount>0){
		  // Draws an id in the range 1 to wCount, as autoincrement numbers the rows, and looks it
		  // up by _id. Example: 500 rows gives ids 1 to 500. An id with no row leaves the result null.
		  int lGenID=lRand.nextInt(wCount)+1;
			SQLiteDatabase db = getReadableDatabase();
			//results cursor object
			Cursor cursor = null;

			switch(pType)
		    	{
		    	case Constants.SPANISH:
		    	case Constants.FRENCH:
		    	case Constants.ARABIC:
					cursor = db.query(getTableByType(pType),
							new String[] {COL_KEY_ENGLISH, getColumnByType(pType) }
					, COL_KEY_ID + " =? ",	new String[] { String.valueOf(lGenID) }
					,null, null,null, null);
					break;
		    	case Constants.URDU: // four fields, therefore check for allow profanity
					cursor = db.query(URDU_TABLE_NAME,
					new String[] {COL_KEY_ENGLISH, COL_KEY_URDU, COL_KEY_ROMURDU,COL_KEY_TYPE}
			, COL_KEY_ID + " =? ",	new String[] { String.valueOf(lGenID) }
			,null,  null, null, null);
					break;
		    	}
				
			// Urdu rows map to (english, urdu, roman urdu). For other languages the translation
			// goes into the third constructor slot, where Urdu rows keep roman urdu, and the
			// second is "".
			if (cursor!=null){
				if (cursor.moveToFirst()) {
					// prepare the IlmWord object
					if (pType == Constants.URDU) {
						// word search by Urdu

						// allow row only if profanity is set true or profane = false
						if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("profane_allowed", false)) {
							lWord = new IlmWord(cursor.getString(0),
									cursor.getString(1),cursor.getString(2));
						} else if (cursor.getInt(3)!=666){
							lWord = new IlmWord(cursor.getString(0),
									cursor.getString(1),cursor.getString(2));	
							} else {
								// A profane hit closes this cursor and draws again by recursion,
								// so with the preference off the result, and its id, come from a
								// second, independent pick.
								cursor.close();
								return getRandomWord(pType);
				}
					} else {
						// other languages: english and translation only
						lWord = new IlmWord(cursor.getString(0),
								"",cursor.getString(1));
					}
					lWord.setID(lGenID);
				}
				cursor.close();
			}
		}
		return lWord;
	}

	/**
	 * Get a random Urdu word for a lesson.
	 */
	public IlmWord getLessonWord(int pType) {
		final int wCount;
		// pType does not choose the table; the count and the row always come from the Urdu words
		// table, and a redraw goes through getRandomWord(Constants.URDU).
		if(mContext!=null)wCount=getWordsCount(Constants.URDU);
		else wCount=0;
	    Random lRand=new Random();
		IlmWord lWord = null;

		if(wCount>0){
		  int lGenID=lRand.nextInt(wCount)+1;
			SQLiteDatabase db = getReadableDatabase();
			//results cursor object
			Cursor cursor=db.query(URDU_TABLE_NAME,
					new String[] {COL_KEY_ENGLISH, COL_KEY_URDU, COL_KEY_ROMURDU,COL_KEY_TYPE}
			, COL_KEY_ID + " =? ",	new String[] { String.valueOf(lGenID) }
			,null,  null, null, null);

					if (cursor.moveToFirst()) {
						// allow row only if profanity is set true or profane = false
						if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("profane_allowed", false)) {
							lWord = new IlmWord(cursor.getString(0),
									cursor.getString(1),cursor.getString(2));
						} else if (cursor.getInt(3)!=666){
							lWord = new IlmWord(cursor.getString(0),
									cursor.getString(1),cursor.getString(2));	
							} else {
								cursor.close();
								return getRandomWord(Constants.URDU);
				
							}
						lWord.setID(lGenID);
					}
				cursor.close();
		}
		return lWord;
	}

	/**
	 * Get the minimum and maximum values of a column matching a search.
	 *
	 * @param pSearchType search type
	 * @param pTableType table type
	 * @param pColumnType column type
	 * @param pEnglish search text
	 * @return array of minimum and maximum value
	 */
	public String [] getMinMaxEnglish(final int pSearchType,
			final int pTableType,final int pColumnType,String pEnglish) {
			
		String [] lResults=new String[2];
		
		SQLiteDatabase db = getReadableDatabase();
		// Table and column codes are independent, so the column must exist in the chosen table.
		// Example: table 4 with column 4 reads spanish from words_spanish.
		final String lQuery="SELECT MIN("+getColumnByType(pColumnType)+
				"), MAX("+getColumnByType(pColumnType)+") FROM "+
				getTableByType(pTableType)+" WHERE "+getColumnByType(pColumnType)+
				" LIKE ?";
		// get the query set
		Cursor cursor=db.rawQuery(lQuery, new String[] { getSearchByType(pSearchType, pEnglish) });
		
		// MIN/MAX without GROUP BY always gives one row. When nothing matches, both entries are
		// null rather than the array being left empty.
		if (cursor.moveToFirst()) {
			// result is always one row.
			lResults[0]=cursor.getString(0);
			lResults[1]=cursor.getString(1);			
		}
			cursor.close();		
		return lResults;
	}
	/**
	 * Return IlmWord Objects in a List by English search.
	 */
	public List<IlmWord> getUrduWordsByEnglish(int pSearchType,String pEnglish) {
		SQLiteDatabase db = getReadableDatabase();

		//results cursor object
		Cursor cursor=db.query(URDU_TABLE_NAME,
				new String[] {COL_KEY_ENGLISH, COL_KEY_URDU, COL_KEY_ROMURDU,COL_KEY_TYPE}
		, COL_KEY_ENGLISH + " LIKE ?",	new String[] { getSearchByType(pSearchType,pEnglish) }
		, null  , null  , COL_KEY_ENGLISH + " ASC"  , null  );

		IlmWord lWord = null;
		// This method returns an empty list when nothing matches, while the lookups below that
		// start from null return null in that case. Callers have to check for both.
		List<IlmWord> wordList = new ArrayList<IlmWord>();

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// allow row only if profanity is set true or profane = false
				if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("profane_allowed", false)) {
					lWord = new IlmWord(cursor.getString(0),
							cursor.getString(1),cursor.getString(2));
					// Adding word to list
					wordList.add(lWord);					
				} else if (cursor.getInt(3) != 666){
					lWord = new IlmWord(cursor.getString(0),
							cursor.getString(1),cursor.getString(2));
					// Adding word to list
					wordList.add(lWord);						
				}
			} while (cursor.moveToNext());
		}
			cursor.close();
		return wordList;
	}

	/**
	 * Return IlmWord Objects in a List by Urdu search.
	 */
	public List<IlmWord> getWordsByUrdu(int pSearchType,String pUrdu) {
		SQLiteDatabase db = getReadableDatabase();

		//results cursor object
		Cursor cursor=db.query(URDU_TABLE_NAME,
				new String[] {COL_KEY_ENGLISH, COL_KEY_URDU, COL_KEY_ROMURDU}
		, COL_KEY_URDU + " LIKE ?",	new String[]{ getSearchByType(pSearchType,pUrdu) }
		, null  , null  , COL_KEY_URDU + " ASC"  , null  );

		IlmWord lWord = null;
		// Stays null when no row matches; the list is created only once a first row exists.
		List<IlmWord> wordList = null;

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			wordList = new ArrayList<IlmWord>();
			do {
				lWord = new IlmWord(cursor.getString(0),
						cursor.getString(1),cursor.getString(2));
				// Adding word to list
				wordList.add(lWord);
			} while (cursor.moveToNext());
		}
			cursor.close();
		return wordList;
	}

	/**
	 * Return IlmWord Objects in a List by Roman Urdu search.
	 */
	public List<IlmWord> getWordsByRoman(int pSearchType,String pRomanUrdu) {
		SQLiteDatabase db = getReadableDatabase();

		//results cursor object
		Cursor cursor=db.query(URDU_TABLE_NAME,
				new String[] {COL_KEY_ENGLISH, COL_KEY_URDU, COL_KEY_ROMURDU}
		, COL_KEY_ROMURDU + " LIKE ?",	new String[] { getSearchByType(pSearchType,pRomanUrdu) }
		, null  , null  , COL_KEY_ROMURDU + " ASC"  , null  );

		IlmWord lWord = null;
		List<IlmWord> wordList = null;

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			wordList = new ArrayList<IlmWord>();
			do {
				lWord = new IlmWord(cursor.getString(0),
						cursor.getString(1),cursor.getString(2));
				// Adding word to list
				wordList.add(lWord);
			} while (cursor.moveToNext());
		}
			cursor.close();
		return wordList;
	}

	/**
	 * Return IlmWord Objects in a List by lesson.
	 */
	public List<IlmWord> getAllWordsByType(int pLessonType,int pType) {
		List<IlmWord> wordList = null;

		// pType 0 reads words; every other value reads sentences. pLessonType is concatenated into
		// the SQL as an int, and a result with no rows returns null.
		String tableName;
		if (pType == 0) {
			tableName = URDU_TABLE_NAME;
		}
		else {
			tableName = SENTENCE_TABLE_NAME;
		}
		// use raw query
		String selectQuery = "SELECT  * FROM "+tableName+" WHERE type = "+pLessonType
				+" ORDER BY _id";

		SQLiteDatabase db = getReadableDatabase();
		// get cursor object from query
		Cursor cursor = db.rawQuery(selectQuery, null);

		IlmWord lWord = null;

		if (cursor.moveToFirst()) {
			wordList = new ArrayList<IlmWord>();
			// looping through all rows and adding to list
			do {
				// allow row only if profanity is set true or profane = false
				if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("profane_allowed", false)) {
					lWord = new IlmWord(cursor.getString(1),
							cursor.getString(2),cursor.getString(3));
					// Adding word to list
					wordList.add(lWord);
				} else if (cursor.getInt(4) != 666){
					lWord = new IlmWord(cursor.getString(1),
							cursor.getString(2),cursor.getString(3));
					// Adding word to list
					wordList.add(lWord);						
				}
			} while (cursor.moveToNext());
		}
			cursor.close();
			db.close();
		// return word list
		return wordList;
	}

	/**
	 * Return all words in a List.
	 */
	public List<IlmWord> getAllWords(int pType) {
		List<IlmWord> wordList = new ArrayList<IlmWord>();

		IlmWord lWord = null;
		// pType 0 reads words and any other value reads sentences. The result is an empty list,
		// never null.
		String tableName;
		if (pType == 0) {
			// table to operate on
			tableName = URDU_TABLE_NAME;
		} else {
			// table to operate on			
			tableName = SENTENCE_TABLE_NAME;
		}
		// use raw query
		String selectQuery = "SELECT  * FROM "+tableName+" ORDER BY english";
		SQLiteDatabase db = getReadableDatabase();
		// get cursor object from query
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// allow row only if profanity is set true or profane = false
				if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("profane_allowed", false)) {
					// Positions 1, 2 and 3 are english, urdu and roman_urdu in the column order
					// from onCreate.
					lWord = new IlmWord(cursor.getString(1),
							cursor.getString(2),cursor.getString(3));
					// Adding word to list
					wordList.add(lWord);
				} else if (cursor.getInt(4) != 666){
					lWord = new IlmWord(cursor.getString(1),
							cursor.getString(2),cursor.getString(3));
					// Adding word to list
					wordList.add(lWord);						
				}				
			} while (cursor.moveToNext());
		}
		// close the cursor
		cursor.close();
		return wordList;
	}

	/**
	 * Return all words lesson name in a List.
	 */
	public Map<String, Integer> getAllWordLessons() {
		Map<String, Integer> lessonList = null;

		// use raw query
		String selectQuery = "SELECT  * FROM "+LESSON_TABLE_NAME+" WHERE type < 1000 ORDER BY _id";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			// LinkedHashMap keeps the query's _id order. A repeated lesson name keeps its first
			// position but takes the later row's type. With no rows the method returns null.
			lessonList = new LinkedHashMap<String,Integer>();

			do {
				lessonList.put(cursor.getString(1),cursor.getInt(2));
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return lesson list
		return lessonList;
	}

	/**
	 * Return all sentence lessons in a List.
	 */
	public Map<String, Integer> getAllSentenceLessons() {
		Map<String, Integer> lessonList = null;

		// use raw query
		String selectQuery = "SELECT  * FROM "+LESSON_TABLE_NAME+" WHERE type >= 1000 ORDER BY _id";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			lessonList = new LinkedHashMap<String,Integer>();

			do {
				lessonList.put(cursor.getString(1),cursor.getInt(2));	
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return lesson list
		return lessonList;
	}

	/**
	 * Return all lessons list in a List.
	 */
	public Map<String, Integer> getAllLessons() {
		// Ordering by type puts all word lessons (below 1000) before sentence lessons.
		Map<String, Integer> lessonList = null;

		// use raw query
		String selectQuery = "SELECT  * FROM "+LESSON_TABLE_NAME+" ORDER by type";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			lessonList = new LinkedHashMap<String,Integer>();

			do {
				lessonList.put(cursor.getString(1),cursor.getInt(2));		
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return lesson list
		return lessonList;
	}

	/**
	 * Return no. of words when all words are fetched.
	 * Not filtered by the profanity setting.
	 */
	public int getWordsCount(int pType) {
		// table name
		String tableName = getTableByType(pType);
		// use raw query
		String countQuery = "SELECT  * FROM " + tableName;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		// getCount walks the whole result, so the cost grows with table size. pType must be a
		// table code (0, 2, 4 or 5).
		int lCount = cursor.getCount();
		// close cursor
		cursor.close();
		// return total no.of rows
		return lCount;
	}

	/**
	 * Return no. of words.
	 */
	public int getWordsByTypeCount(int pLessonType, int pType) {

		String tableName;
		if (pType == 0) {
			// table to operate on
			tableName = URDU_TABLE_NAME;
		} else {
			// table to operate on
			tableName = SENTENCE_TABLE_NAME;
		}
		// use raw query
		String countQuery = "SELECT  * FROM " + tableName + " WHERE type = " + pLessonType
				+ " ORDER BY _id";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int lCount = cursor.getCount();
		// close cursor
		cursor.close();
		// return total no.of rows
		return lCount;
	}

	/**
	 * Return IlmWord Objects in a List by English search.
	 */
	public List<IlmWord> getNewWordsByEnglish(String pEnglish) {
		// Always a prefix search, sorted by English. % or _ in pEnglish still act as wildcards.
		SQLiteDatabase db = getReadableDatabase();

		//results cursor object
		Cursor cursor=db.query(WORD2_TABLE_NAME,
				new String[] {COL_KEY_ENGLISH, COL_KEY_URDU}
		, COL_KEY_ENGLISH + " LIKE ?",	new String[] { pEnglish+"%" }
		,null, null, COL_KEY_ENGLISH + " ASC", null);

		IlmWord lWord = null;
		List<IlmWord> wordList = null;

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			wordList = new ArrayList<IlmWord>();
			do {
				lWord = new IlmWord();
				lWord.setEnglish(cursor.getString(0));
				lWord.setUrdu(cursor.getString(1));
				// Adding word to list
				wordList.add(lWord);
			} while (cursor.moveToNext());
		}
			cursor.close();
		// return word list
		return wordList;
	}

	/**
	 * Return IlmWord Objects in a List by Urdu search.
	 */
	public List<IlmWord> getNewWordsByUrdu(String pUrdu) {
		SQLiteDatabase db = getReadableDatabase();

		//results cursor object
		Cursor cursor=db.query(WORD2_TABLE_NAME,
				new String[] {COL_KEY_ENGLISH, COL_KEY_URDU}
		, COL_KEY_URDU + " LIKE ?",	new String[] { pUrdu+"%" }
		, null  , null  , null  , null  );

		IlmWord lWord = null;
		List<IlmWord> wordList = null;

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			wordList = new ArrayList<IlmWord>();
			do {
				lWord = new IlmWord();
				lWord.setEnglish(cursor.getString(0));
				lWord.setUrdu(cursor.getString(1));
				// Adding word to list
				wordList.add(lWord);
			} while (cursor.moveToNext());
		}
			cursor.close();
		// return word list
		return wordList;
	}

	/**
	 * Return all new words in a List.
	 */
	public List<IlmWord> getAllNewWords() {
		List<IlmWord> wordList = new ArrayList<IlmWord>();

		IlmWord lWord = null;
		// new_words has only _id, english and urdu, so positions 1 and 2 carry the text.
		String selectQuery = "SELECT  * FROM "+WORD2_TABLE_NAME+" ORDER BY english";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				lWord = new IlmWord();
				lWord.setEnglish(cursor.getString(1));
				lWord.setUrdu(cursor.getString(2));
				// Adding word to list
				wordList.add(lWord);
			} while (cursor.moveToNext());
		}
			cursor.close();
		// return word list
		return wordList;
	}

	/**
	 * Return IlmWord Objects by type and English search.
	 */
	public IlmWord getWordByEnglish(int pSearchType,int pType, String pEnglish) {
		SQLiteDatabase db = getReadableDatabase();
		//results cursor object
		Cursor cursor=db.query(getTableByType(pType),
				new String[] {COL_KEY_ID, COL_KEY_ENGLISH,getColumnByType(pType)  }
		, COL_KEY_ENGLISH + " LIKE ?",	new String[] { getSearchByType(pSearchType,pEnglish)  }
		, null  , null  , null  , null  );

		IlmWord lWord = null;
		// For type 5 the third column is urdu, and it lands in the same third constructor slot
		// that other languages use for their translation.
		if (cursor.moveToFirst()) {
			// IlmWord object with urdu set to ""
			lWord = new IlmWord(cursor.getString(1),"",cursor.getString(2));
			lWord.setID(cursor.getInt(0));
		}
			cursor.close();
		// return word
		return lWord;
	}

	/**
	 * Return IlmWord Objects by type and translation search.
	 */
	public IlmWord getWordByTranslation(int pSearchType,int pType, String pTranslation) {
		SQLiteDatabase db = getReadableDatabase();

		//results cursor object
		Cursor cursor=db.query(getTableByType(pType),
				new String[] {COL_KEY_ID, COL_KEY_ENGLISH,getColumnByType(pType)  }
		,getColumnByType(pType) + " LIKE ?",	new String[] { getSearchByType(pSearchType,pTranslation)  }
		, null  , null  , null  , null  );

		IlmWord lWord = null;
		if (cursor.moveToFirst()) {
			// IlmWord object with urdu set to ""
			lWord = new IlmWord(cursor.getString(1),"",cursor.getString(2));
			lWord.setID(cursor.getInt(0));
		}
			cursor.close();
		// return word
		return lWord;
	}

	/**
	 * Return IlmWord Objects by type and English search.
	 */
	public List<IlmWord> getWordsByEnglish(int pSearchType,int pType, String pEnglish) {
		SQLiteDatabase db = getReadableDatabase();

		//results cursor object
		Cursor cursor=db.query(getTableByType(pType),
				new String[] {COL_KEY_ID,COL_KEY_ENGLISH,getColumnByType(pType)  }
		, COL_KEY_ENGLISH + " LIKE ?",	new String[] { getSearchByType(pSearchType,pEnglish)  }
		, null  , null  , COL_KEY_ENGLISH + " ASC"  , null  );

		IlmWord lWord = null;
		List<IlmWord> wordList = null;

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			wordList = new ArrayList<IlmWord>();
			do {
				lWord = new IlmWord();
				lWord.setID(cursor.getInt(0));
				lWord.setEnglish(cursor.getString(1));
				// Whatever language the table holds, its translation column is stored through
				// setRomanUrdu.
				lWord.setRomanUrdu(cursor.getString(2));
				// Adding word to list
				wordList.add(lWord);
			} while (cursor.moveToNext());
		}
			cursor.close();
		// return word list
		return wordList;
	}

	/**
	 * Return IlmWord Objects by type and translation search.
	 */
	public List<IlmWord> getWordsByTranslation(int pSearchType,int pType, String pTranslation) {
		SQLiteDatabase db = getReadableDatabase();

		//results cursor object
		Cursor cursor=db.query(getTableByType(pType),
				new String[] {COL_KEY_ID,COL_KEY_ENGLISH,getColumnByType(pType)  }
		, getColumnByType(pType) + " LIKE ?",	new String[] { getSearchByType(pSearchType,pTranslation)  }
		, null  , null  , null  , null  );
		
		IlmWord lWord = null;
		List<IlmWord> wordList = null;

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			wordList = new ArrayList<IlmWord>();
			do {
				lWord = new IlmWord();
				lWord.setID(cursor.getInt(0));
				lWord.setEnglish(cursor.getString(1));
				lWord.setRomanUrdu(cursor.getString(2));
				// Adding word to list
				wordList.add(lWord);
			} while (cursor.moveToNext());
		}
			cursor.close();
		// return word list
		return wordList;
	}

	/**
	 * Return all IlmWord Objects in a List.
	 */
	public List<IlmWord> getAllWordByType(int pType) {
		List<IlmWord> wordList = new ArrayList<IlmWord>();

		IlmWord lWord = null;
		String selectQuery = "SELECT  * FROM "+getTableByType(pType)+" ORDER BY english";
		SQLiteDatabase db = getReadableDatabase();
		// query cursor
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// allow row only if profanity is set true or profane = false
				if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("profane_allowed", false)) {
					// Only the Urdu table has a type column at position 4, with roman urdu at 3.
					// The other tables have three columns, so the translation sits at 2 and no
					// profanity filter applies.
					if (pType == Constants.URDU) {
					lWord = new IlmWord(cursor.getString(1),cursor.getString(2),cursor.getString(3));	
					} else {
						lWord = new IlmWord(cursor.getString(1),"",cursor.getString(2));	
						}					
				} else if (pType == Constants.URDU && cursor.getInt(4) != 666){
					lWord = new IlmWord(cursor.getString(1),cursor.getString(2),cursor.getString(3));
				} else if (pType != Constants.URDU){// prepare IlmWord object
						lWord = new IlmWord(cursor.getString(1),"",cursor.getString(2));
						}
				if (lWord!=null){
					lWord.setID(cursor.getInt(0));
					// Adding word to list
					wordList.add(lWord);
					}
				// Reset so a row rejected by the filter is not added again as the previous row's
				// object.
				lWord=null;
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return word list
		return wordList;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * file. This method creates a empty database with our database design. It
	 * will be later overwritten by the expected file.
	 */
	public void createDataBase() throws IOException {
		// create empty data base
		SQLiteDatabase lTempDB = this.getReadableDatabase();
		// Opening once makes the helper create the file and its directory, so the copy has a
		// target. Closing it first keeps an open connection off the file while it is overwritten.
		lTempDB.close();

		try {
			// Copy the large database.
			copyDataBase();
		} catch (IOException e) {
			// Copy failures reach the caller as a RuntimeException wrapping the IOException, not
			// as the declared IOException.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering byte stream.
	 */
	private void copyDataBase() throws IOException {

		// open local db as input stream
		InputStream myInput = mContext.getAssets().open(
				DATABASE_NAME.replace(".db", ".mp3"));

		// path to the just created database
		final String outFileName = DB_PATH + DATABASE_NAME;

		// open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop. Each pass writes only the bytes
		// actually read, up to the 1024-byte buffer.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Open database.
	 */
	public void openDataBase() throws SQLException {
		// open database in read/write mode.
		final String myPath = DB_PATH + DATABASE_NAME;
		// This connection is separate from the one getReadableDatabase returns. close() shuts
		// both.
		mDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Close database.
	 */
	@Override
	public synchronized void close() {

		// mDataBase is set only by openDataBase, so it may be null here.
		if (mDataBase != null)
			mDataBase.close();

		super.close();

	}

	/**
	 * Check if the database already exists to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	public static boolean databaseExist() {

		// 1048576 bytes is 1024 × 1024. A missing file has length 0, and a file smaller than this,
		// such as the empty one onCreate builds, also counts as absent, so the asset is copied
		// again.
		File dbFile = new File(DB_PATH + DATABASE_NAME);
		// database should be 1 MB of size
		return dbFile.length() >= 1048576;
	}

	/**
	 * Return IlmWord Objects by id.
	 */
	public IlmWord getWordById(int pID) {
		SQLiteDatabase db = getReadableDatabase();
		//results cursor object
		Cursor cursor=db.query(URDU_TABLE_NAME,
				new String[] {COL_KEY_ENGLISH, COL_KEY_URDU, COL_KEY_ROMURDU,COL_KEY_TYPE}
		, COL_KEY_ID + " =? ",	new String[] { String.valueOf(pID) }
		,null,  null, null, null);

		IlmWord lWord = null;
		// Returns null both when no row has this id and when the row is profane and
		// profane_allowed is false.
		if (cursor.moveToFirst()) {
			// allow row only if profanity is set true or profane = false
			if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("profane_allowed", false)) {
				lWord = new IlmWord(cursor.getString(0),
						cursor.getString(1),cursor.getString(2));
			} else if (cursor.getInt(3)!=666){
				lWord = new IlmWord(cursor.getString(0),
						cursor.getString(1),cursor.getString(2));	
				} 
		}
			cursor.close();
		// return word
		return lWord;
	}
}
