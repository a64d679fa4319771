/*
 * Stores scores, timed scores, pack unlocks and game settings in SQLite through the GameDatabase
 * helpers. Each row is found by a uniqueKey string joined from its parts with dashes, such as
 * pack-size-level for scores or size-time for timed scores. The SQL that creates, deletes and
 * seeds the tables comes from string resources. Across a version upgrade, preUpgradeReset copies
 * the three game tables into the ContentValues fields, and postUpgradeReset hands those copies to
 * insertTable, so the pre step must run before the post step.
 */
package com.wellelia.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellelia.pixelengine.Database.GameDatabase;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.sixnumbers.R;

public class Database extends GameDatabase {
	public static final String SALT = "SALT_PLACEHOLDER";

	public static final String TIMED_SCORE_TABLE = "TimedScoreTable";
	public static final String SCORE_TABLE = "ScoreTable";
	public static final String PACK_TABLE = "PackTable";
	
	/**
	 * Copies of the table rows that exist only between preUpgradeReset and postUpgradeReset; they
	 * stay null until preUpgradeReset has run.
	 */
	private ContentValues mScores[];
	private ContentValues mTimedScores[];
	private ContentValues mPackData[];
	
	public Database(Context context, int databaseVersion) {
		super(context, databaseVersion);
	}

	@Override
	protected void initializeTables(SQLiteDatabase db) {
		executeSQLFromXML(R.string.InitializeSettingData, db);
	}

	@Override
	protected void onCreateTable(SQLiteDatabase db) {
		executeSQLFromXML(R.string.CreateGameDatabase, db);
	}

	@Override
	protected void onDeleteTables(SQLiteDatabase db) {
		executeSQLFromXML(R.string.DeleteGameDatabase, db);
	}

	@Override
	protected void postUpgradeReset(SQLiteDatabase db, int oldVersion) {
		insertTable(db, SCORE_TABLE, mScores);
		insertTable(db, TIMED_SCORE_TABLE, mTimedScores);
		insertTable(db, PACK_TABLE, mPackData);
		
		DebugLog.e("TossDatabase", "Restoring Score");
	}

	@Override
	protected void preUpgradeReset(SQLiteDatabase db, int oldVersion) {
		// The column lists say which columns are captured, so a column added to one of these
		// tables must also be listed here to be kept through an upgrade.
		mScores = getAllRowsFromTablesAsContentValues(db, SCORE_TABLE, " uniqueKey, pack, size, level, status, best");
		mTimedScores = getAllRowsFromTablesAsContentValues(db, TIMED_SCORE_TABLE, " uniqueKey, size, time, best");
		mPackData = getAllRowsFromTablesAsContentValues(db, PACK_TABLE, "uniqueKey, isUnlocked");
		
		DebugLog.e("TossDatabase", "Saving Score");
	}
	
	public boolean isPackUnlocked(String packId){
		// A null result means the pack has no row; any stored value above 0 counts as unlocked.
		Integer isUnlocked = getIntDataFromTable(PACK_TABLE, "isUnlocked", "uniqueKey", packId);
		
		if (isUnlocked != null && isUnlocked > 0)
			return true;
		
		return false;
	}

	public void unlockPack(String packId) {
		Integer isUnlocked = getIntDataFromTable(PACK_TABLE, "isUnlocked", "uniqueKey", packId);
		
		ContentValues map = new ContentValues();
		map.put("uniqueKey", packId);
		map.put("isUnlocked", 1);
		
		// A missing row is inserted, and an existing row is rewritten only when its value is not
		// already 1, so repeat calls write nothing.
		if (isUnlocked == null)
		{
			insertIntoTable(PACK_TABLE, map);
		}
		else if (isUnlocked != 1)
		{
			updateTable(PACK_TABLE, map);
		}
		
	}
	
	public int getBestMove(String pack, int size, int level) {
		// For pack "A", size 6 and level 3 the key is "A-6-3"; a level with no row reports 0.
		Integer best = getIntDataFromTable(SCORE_TABLE, "best", "uniqueKey", pack + "-" + size + "-" + level);
		if (best == null) {
			return 0;
		} else {
			return best;
		}
	}

	public int getBestTimedScore(int size, int time) {
		Integer best = getIntDataFromTable(TIMED_SCORE_TABLE, "best", "uniqueKey", size + "-" + time);
		if (best == null) {
			return 0;
		} else {
			return best;
		}
	}

	public void saveTimedScore(int size, int time, int score){
		Integer best = getIntDataFromTable(TIMED_SCORE_TABLE, "best", "uniqueKey", size + "-" + time);
		
		ContentValues map = new ContentValues();
		map.put("uniqueKey", size + "-" + time);
		map.put("best", score);
		
		// The first score inserts a full row with its size and time columns; after that only a
		// higher score replaces it, so a stored 40 is kept when 35 arrives.
		if (best == null)
		{
			map.put("size", size);
			map.put("time", time);
			insertIntoTable(TIMED_SCORE_TABLE, map);
		}
		else if (score > best)
		{
			updateTable(TIMED_SCORE_TABLE, map);
		}
	}
	
	public int getLevelStatus(String pack, int size, int level) {
		Integer status = getIntDataFromTable(SCORE_TABLE, "status", "uniqueKey", pack + "-" + size + "-" + level);
		// -1 marks a level with no row, which keeps it apart from any stored status.
		if (status == null) {
			return -1;
		} else {
			return status;
		}
	}

	public void saveScore(String pack, int size, int level, int status,	int moves) {
		Integer best = getIntDataFromTable(SCORE_TABLE, "best", "uniqueKey", pack + "-" + size + "-" + level);
		
		ContentValues map = new ContentValues();
		map.put("uniqueKey", pack + "-" + size + "-" + level);
		map.put("status", status);
		map.put("best", moves);
		
		// Fewer moves is better here, and status is written only together with an improved best,
		// so with a stored best of 12, a result of 15 leaves both status and best unchanged.
		if (best == null)
		{
			map.put("pack", pack);
			map.put("size", size);
			map.put("level", level);
			insertIntoTable(SCORE_TABLE, map);
		}
		else if (moves < best)
		{
			updateTable(SCORE_TABLE, map);
		}
	}
	
	public boolean useHint(){
		// The hint count is kept as text in GameSetting and written back as a string one lower; a
		// count of 0 or below returns false and writes nothing.
		Integer numHints = getIntDataFromTable("GameSetting", "value", "uniqueKey", "numHints");
		if (numHints > 0)
		{
			updateSetting("numHints", (numHints - 1) + "");
			return true;
		}
		else
			return false;
	}

	public int getNumberOfLevelsCleared(String pack) {
		// A level counts as cleared when its status is above 1.
		String statement = "SELECT COUNT(*) FROM ScoreTable WHERE pack = ? AND status > 1";
		int ret = 0;

		Cursor cursor = DBR.rawQuery(statement, new String[] { pack });
		if (cursor.moveToFirst()) {
			ret = cursor.getInt(0);
		}
		// The cursor is closed before the count is returned, including when the query matched no
		// row.
		if (!cursor.isClosed())
			cursor.close();
		return ret;
	}
	
	public int getTotalNumberOfLevelsCleared() {
		String statement = "SELECT COUNT(*) FROM ScoreTable WHERE status > 1";
		int ret = 0;

		Cursor cursor = DBR.rawQuery(statement, null);
		if (cursor.moveToFirst()) {
			ret = cursor.getInt(0);
		}
		if (!cursor.isClosed())
			cursor.close();
		return ret;
	}

	public void incrementNumRateAsked() {
		// Records three things for the rate prompt: how many times it was shown, the number of
		// cleared levels at that moment, and the time in whole minutes, so 120000 ms is stored as
		// 2.
		String sNumRateAsked = getStringDataFromTable("GameSetting", "value", "uniqueKey", "numRateAsked");
		int numRateAsked = Integer.valueOf(sNumRateAsked);
		updateSetting("numRateAsked", (numRateAsked + 1) + "");
		updateSetting("levelsWonOnRate", getTotalNumberOfLevelsCleared() + "");
		updateSetting("rateTimeStamp", (System.currentTimeMillis()/60000L) + "");
		
	}

	
}
