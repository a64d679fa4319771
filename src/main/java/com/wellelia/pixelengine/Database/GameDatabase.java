/*
 * Opens one database named GameDatabase through SQLiteOpenHelper and keeps a writable handle in
 * DBR, which the read and write helpers use. SQLiteOpenHelper calls onCreate for a new file and
 * onUpgrade when the version rises. Subclasses supply the create, seed, delete, save and restore
 * steps; the helpers here cover single-value reads, keyed updates and bulk row copies.
 */
package com.wellelia.pixelengine.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The game's SQLite database. Tables come from the game's SQL resources; an upgrade lets the game
 * save rows, drops and remakes the tables, then lets it put the rows back. Every table is keyed
 * by uniqueKey, and GameSetting holds (uniqueKey, value) pairs.
 */
public abstract class GameDatabase extends SQLiteOpenHelper
{
	protected final Context context;
	public SQLiteDatabase DBR;

	public GameDatabase(Context context, int databaseVersion)
	{
		super(context, "GameDatabase", null, databaseVersion);
		// context is set before the database opens, so create and upgrade steps can already use
		// executeSQLFromXML.
		this.context = context;
		// Opening here runs onCreate or onUpgrade inside the super constructor chain. Subclass
		// steps therefore run before the subclass's own field initialisers and must not rely on
		// them.
		DBR = getWritableDatabase();
	}

	protected abstract void initializeTables(SQLiteDatabase db);

	protected abstract void onCreateTable(SQLiteDatabase db);

	protected abstract void onDeleteTables(SQLiteDatabase db);

	protected abstract void preUpgradeReset(SQLiteDatabase db, int oldVersion);

	protected abstract void postUpgradeReset(SQLiteDatabase db, int oldVersion);

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Tables are created before initializeTables so that the seed rows have somewhere to go.
		onCreateTable(db);
		initializeTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// The save step runs while the old tables still exist. The restore step runs after the new
		// tables are created and seeded.
		preUpgradeReset(db, oldVersion);
		onDeleteTables(db);
		onCreate(db);
		postUpgradeReset(db, oldVersion);
	}

	/**
	 * Runs each statement of the string resource; statements are separated by ';'.
	 */
	protected void executeSQLFromXML(int resId, SQLiteDatabase db)
	{
		// The split ignores quoting, so a ';' inside a string literal would cut a statement.
		// "CREATE TABLE a(x);CREATE TABLE b(y);" gives three pieces, and the empty last piece is
		// skipped.
		for (String statement : context.getString(resId).split(";"))
			if (statement.trim().length() > 0)
				db.execSQL(statement);
	}

	/**
	 * Null when no row has that key.
	 */
	public Integer getIntDataFromTable(String table, String column, String keyColumn, String key)
	{
		String value = getStringDataFromTable(table, column, keyColumn, key);
		// A stored value that is not an integer makes Integer.valueOf throw NumberFormatException.
		return value == null ? null : Integer.valueOf(value);
	}

	public String getStringDataFromTable(String table, String column, String keyColumn, String key)
	{
		// The key is bound as a selection argument, while the table and column names are
		// concatenated into the SQL.
		Cursor cursor = DBR.query(table, new String[] { column }, keyColumn + " = ?", new String[] { key }, null, null, null);
		try
		{
			// Only the first matching row is read.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
		finally
		{
			cursor.close();
		}
	}

	public void insertIntoTable(String table, ContentValues values)
	{
		DBR.insert(table, null, values);
	}

	public void updateTable(String table, ContentValues values)
	{
		// values must contain uniqueKey, which picks the row and is written back unchanged. If no
		// row has that key, nothing changes and nothing is inserted.
		DBR.update(table, values, "uniqueKey = ?", new String[] { values.getAsString("uniqueKey") });
	}

	public void updateSetting(String key, String value)
	{
		ContentValues values = new ContentValues();
		values.put("uniqueKey", key);
		values.put("value", value);
		updateTable("GameSetting", values);
	}

	protected void insertTable(SQLiteDatabase db, String table, ContentValues[] rows)
	{
		// A null array is a no-op.
		if (rows == null)
			return;
		for (ContentValues row : rows)
			db.insert(table, null, row);
	}

	protected ContentValues[] getAllRowsFromTablesAsContentValues(SQLiteDatabase db, String table, String columns)
	{
		// columns is a raw SQL column list such as "uniqueKey, value".
		Cursor cursor = db.rawQuery("SELECT " + columns + " FROM " + table, null);
		try
		{
			ContentValues[] rows = new ContentValues[cursor.getCount()];
			for (int i = 0; cursor.moveToNext(); i++)
			{
				rows[i] = new ContentValues();
				for (int c = 0; c < cursor.getColumnCount(); c++)
				{
					// Integer columns are kept as Long. Other columns, REAL included, are read
					// through getString, so a float comes back as text and a NULL as null.
					if (cursor.getType(c) == Cursor.FIELD_TYPE_INTEGER)
						rows[i].put(cursor.getColumnName(c), cursor.getLong(c));
					else
						rows[i].put(cursor.getColumnName(c), cursor.getString(c));
				}
			}
			return rows;
		}
		finally
		{
			cursor.close();
		}
	}
}
