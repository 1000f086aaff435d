package com.zendenor.android.ilm.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.zendenor.android.ilm.model.ScoreRecord;
import com.zendenor.android.ilm.model.WordSearchRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * Singleton helper over two tables, search history and per-topic scores. The delete methods use
 * mDataBase, which stays null until openDataBase is called.
 */
public class SearchRecordHelper  extends SQLiteOpenHelper {

	//Database Version
    private static final int DATABASE_VERSION = 2;

    //Database Name
    private static final String DATABASE_NAME = "ilm_history.db";
    
    //Table Name
    private static final String HISTORY_TABLE_NAME = "history";
    private static final String SCORE_TABLE_NAME = "score";
    
    //Columns Name
    private static final String COL_KEY_WORD = "word";    
    private static final String COL_KEY_SEARCH_TYPE1 = "search_type1";
    private static final String COL_KEY_SEARCH_TYPE2 = "search_type2";
    private static final String COL_KEY_TIME_STAMP = "time_stamp";
    private static final String COL_KEY_TOPIC_ID = "topic_id"; 
    private static final String COL_KEY_SCORE = "high_score"; 
    private static final String COL_KEY_TIME = "time"; 
    private static final String COL_KEY_RATING = "rating";
    
    
    private final Context mContext;
    
    private static SearchRecordHelper mInstance = null;
	private Date mDate;
	
	/** Database path */
    private static String DB_PATH = "/data/data/com.zendenor.android.ilm/databases/";
    
    /** The database. */
    private SQLiteDatabase mDataBase = null; // used to open the DB directly
    
    private SearchRecordHelper(Context pContext) {   
    	//no custom CursorFactory is used
    	super(pContext, DATABASE_NAME, null, DATABASE_VERSION);   		
		mContext = pContext;
		DB_PATH = pContext.getDatabasePath(DATABASE_NAME).getParent() + "/";
		mDate = new Date();
    }
    
    public static SearchRecordHelper getInstance(Context ctx) {
        //use the application context so that an Activity's context
        //is not leaked accidentally
        if (mInstance == null) {
            mInstance = new SearchRecordHelper(ctx.getApplicationContext());
        }
        return mInstance;
    }
	
	@Override
	public void onCreate(SQLiteDatabase pDb) {
		String CREATE_TABLE = "CREATE TABLE " +HISTORY_TABLE_NAME+ "("
		        + " "+COL_KEY_WORD+" TEXT NOT NULL," 
				+ COL_KEY_SEARCH_TYPE1+" TEXT NOT NULL," 
		        + COL_KEY_SEARCH_TYPE2+" TEXT NOT NULL," 
				+ COL_KEY_TIME_STAMP+" INTEGER NOT NULL"+");";
		pDb.execSQL(CREATE_TABLE);	
		CREATE_TABLE = "CREATE TABLE " +SCORE_TABLE_NAME+ "("
			        + " "+COL_KEY_TOPIC_ID+" INTEGER," 
					+ " "+COL_KEY_SCORE+" INTEGER DEFAULT 0," 
			        + " "+COL_KEY_TIME+" INTEGER DEFAULT 0," 
					+ COL_KEY_RATING+" INTEGER DEFAULT 0"+");";
			pDb.execSQL(CREATE_TABLE);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase pDb, int pOldVersion, int pNewVersion) {
		// Any version change discards all history and scores. The tables are rebuilt empty.
		pDb.execSQL("DROP TABLE IF EXISTS " + HISTORY_TABLE_NAME);
		pDb.execSQL("DROP TABLE IF EXISTS " + SCORE_TABLE_NAME);
		onCreate(pDb);		
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase pDb, int pOldVersion, int pNewVersion) {
		// Downgrading behaves like upgrading: all stored rows are lost.
		pDb.execSQL("DROP TABLE IF EXISTS " + HISTORY_TABLE_NAME);
		pDb.execSQL("DROP TABLE IF EXISTS " + SCORE_TABLE_NAME);
		onCreate(pDb);		
	}
	
	/**
	 * Add Record to History Table
	 * @param pWord Word to be Searched
	 * @param pSearchType1 When Search Word Found in Input Box
	 * @param pSearchType2 When Words Are Displayed based on pSearchType1
	 */
	public void insertHistoryRecord(String pWord,String pSearchType1,String pSearchType2) {
		// time stamp of this search
		mDate = new Date();
		ContentValues values = new ContentValues();
		values.put(COL_KEY_WORD, pWord);		
		values.put(COL_KEY_SEARCH_TYPE1, pSearchType1);
		values.put(COL_KEY_SEARCH_TYPE2, pSearchType2);
		values.put(COL_KEY_TIME_STAMP, mDate.getTime());
		        
		getWritableDatabase().insert(HISTORY_TABLE_NAME, null, values);
		getWritableDatabase().close();
	}

	/**
	 * Add Score to Score Table
	 * @param pID Topic ID
	 * @param pScore Score
	 * @param pTime Time Spent
	 * @param pRating Rating Given
	 */
	public void insertScoreRecord(int pID, int pScore, int pTime,int pRating) {
		// An existing row is replaced when any one comparison favours the new values: an equal or
		// higher score, an equal or shorter time, or an equal or higher rating. The stored rating
		// is read back halved, so it is doubled to compare.
		ScoreRecord lRecord = getScoreByID(pID);
		if(lRecord!=null && 
				(lRecord.getScore()<= pScore ||
				 lRecord.getTime()>= pTime || 
				 lRecord.getRating()*2<= pRating))
		{
			mDataBase.delete(SCORE_TABLE_NAME, COL_KEY_TOPIC_ID+"=?", 
		        	new String[] { String.valueOf(pID) });      
		}
		// The new row is inserted however many old rows were removed. When pID has no row, or a row
		// exists but no comparison holds, a further row is added for the same topic.
		ContentValues values = new ContentValues();
		values.put(COL_KEY_TOPIC_ID, pID);
		values.put(COL_KEY_SCORE, pScore);		
		values.put(COL_KEY_TIME, pTime);
		values.put(COL_KEY_RATING, pRating);
		        
		getWritableDatabase().insert(SCORE_TABLE_NAME, null, values);
		getWritableDatabase().close();
	}
	
	public boolean deleteHistoryRecord(long pTimeStamp)
	{
		boolean lReturn=false;	
		int lResult;	
		if(mDataBase!=null)
		{			
 			// Timestamps are epoch milliseconds. The result is true only if exactly one row
 			// matched, so rows sharing a timestamp are all deleted yet report false.
 			lResult= mDataBase.delete(HISTORY_TABLE_NAME, COL_KEY_TIME_STAMP+"=? ", 
		        	new String[] { Long.toString(pTimeStamp) });         
	        if (lResult==1)	lReturn=true;
		}	
		return lReturn;
	}
	
	public boolean deleteAllHistoryRecord()
	{
		boolean lReturn=false;
		int lResult;		
		if(mDataBase!=null)
		{
			// A where clause of "1" makes delete return the removed-row count. An empty table, or
			// a null mDataBase, yields false.
			lResult=mDataBase.delete(HISTORY_TABLE_NAME, "1", null);	
			if (lResult>=1)	lReturn=true;
		}	
		return lReturn;
	}
	
	public boolean clearAllScoreRecord()
	{
		boolean lReturn=false;
		int lResult;		
		if(mDataBase!=null)
		{
			// As with history, an empty score table returns false.
			lResult=mDataBase.delete(SCORE_TABLE_NAME,"1",null);	
			if (lResult>=1)	lReturn=true;
		}	
		return lReturn;
	}

	public ArrayList<ScoreRecord> getAllScore() {
		ArrayList<ScoreRecord> lScoreList = new ArrayList<ScoreRecord>();
		String selectQuery = "SELECT  * FROM " + SCORE_TABLE_NAME+" ORDER BY "+COL_KEY_TOPIC_ID+" ASC";
		Cursor cursor = getReadableDatabase().rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				ScoreRecord lRecord=new ScoreRecord();
				// Indices follow the table's creation order: topic_id, high_score, time, rating.
				lRecord.setTopicID(cursor.getInt(0));
				lRecord.setScore(cursor.getInt(1));
				lRecord.setTime(cursor.getInt(2));
				// The stored rating is halved on read, so a stored 7 yields 3.5.
				lRecord.setRating(cursor.getFloat(3)/2.0f);				
				lScoreList.add(lRecord);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return lScoreList;
	}
	
	public ArrayList<WordSearchRecord> getAllHistory() {
		ArrayList<WordSearchRecord> lWordList = new ArrayList<WordSearchRecord>();
		// Newest searches come first.
		String selectQuery = "SELECT  * FROM " + HISTORY_TABLE_NAME+" ORDER BY "+COL_KEY_TIME_STAMP+" DESC";
		Cursor cursor = getReadableDatabase().rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				WordSearchRecord lRecord=new WordSearchRecord();
				// Indices follow creation order: word, search_type1, search_type2, time_stamp.
				lRecord.setWord(cursor.getString(0));
				lRecord.setSearchType1(cursor.getString(1));
				lRecord.setSearchType2(cursor.getString(2));
				lRecord.setTimeStamp(cursor.getLong(3));				
				lWordList.add(lRecord);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return lWordList;
	}
	
	/**
     * Creates a empty database on the system and rewrites it with your own file.
     * This will create a database using the DATABASE_NAME
     * @throws IOException
     */
	public void createDataBase() throws IOException{
		// Removes the current database first, so existing history and scores are replaced by the
		// external file's contents.
		mContext.deleteDatabase(DATABASE_NAME);

    	// Open the database first so the empty file exists
	    this.getReadableDatabase();
    	 try {       		
    		 copyDataBase();
    	} catch (IOException e) {
    		// A missing or unreadable source file surfaces as an unchecked exception, after the
    		// old data is already gone.
    		throw new RuntimeException(e);
        }
	}

	   /**
     * Copies the database from external storage into the app's databases folder
     * and then deletes the source file
     * @throws IOException
     */
	private void copyDataBase() throws IOException{

		//Open the db on external storage as the input stream
    	File lSrcPath = new File(Environment.getExternalStorageDirectory(),"ilm_history.db");
    	InputStream myInput = new FileInputStream(lSrcPath);

        // Path to the just created empty db
        String outFileName = DB_PATH + DATABASE_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop.
        while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
        // The source is removed only after a complete copy. An exception earlier leaves it in
        // place.
        lSrcPath.delete(); // Delete Db from SD-Card
	}

	/**
	 * Open the database
	 * @throws SQLException
	 */
	public void openDataBase() throws SQLException{

		// Closes any earlier handle so that reopening does not leave a second connection open.
		if(mDataBase!=null && mDataBase.isOpen())
		{
			mDataBase.close();
		}
        String myPath = DB_PATH + DATABASE_NAME;
        //creates the database file if it does not exist yet
    	mDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	@Override
	public synchronized void close() {
		// Closes both the direct handle and the helper's own connection.
		if(mDataBase != null)
			mDataBase.close();

		super.close();
	}
	
	/**
	 * Gets the score of a topic
	 * @param pID Topic ID
	 * @return the score record, or null if there is none
	 */
	public ScoreRecord getScoreByID(int pID) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(SCORE_TABLE_NAME,new String[] { COL_KEY_SCORE,COL_KEY_TIME,COL_KEY_RATING }, COL_KEY_TOPIC_ID+" =? ",
				new String[] { String.valueOf(pID) }, null, null, null, null);
		ScoreRecord lRecord = null;
		if (cursor.moveToFirst()) {
			lRecord = new ScoreRecord();
			lRecord.setTopicID(pID);
			// Indices follow the projection, not the table: score, time, rating.
			lRecord.setScore(cursor.getInt(0));
			lRecord.setTime(cursor.getInt(1));
			// Same halving as in getAllScore.
			lRecord.setRating(cursor.getFloat(2)/2.0f);
		}
		cursor.close();
		return lRecord;
	}
	
}
