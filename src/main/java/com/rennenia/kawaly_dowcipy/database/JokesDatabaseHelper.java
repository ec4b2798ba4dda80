/*
 * Keeps a bundled SQLite jokes database copied from the app's assets into the databases directory
 * and answers queries against it through one shared read-write handle, turning DATA and PARTS rows
 * into DataItem and PartItem lists. Callers construct the helper, call ensureDatabase so the file
 * exists, then call openDatabase before any query, because every query reads the database field
 * and only openDatabase sets it. markAsRead, isFavourite and toggleFavourite open and close that
 * handle themselves. When the helper's own file is older than version 18, onUpgrade replaces the
 * jokes file with a fresh asset copy and carries read and favourite flags across.
 */
package com.rennenia.kawaly_dowcipy.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.rennenia.kawaly_dowcipy.switcher.DataItem;
import com.rennenia.kawaly_dowcipy.switcher.PartItem;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Two files are involved: the helper's own file, named by the constructor's name argument and
 * opened by getReadableDatabase, and the jokes file at databasePath plus databaseName, opened by
 * openDatabase. The version check in onUpgrade happens on the first one, while all queries use the
 * second.
 */
public class JokesDatabaseHelper extends SQLiteOpenHelper {

	private final Context context;
	/**
	 * Used both as the asset name to copy from and as the file name inside the databases
	 * directory.
	 */
	private String databaseName = "jokes_db_pl";
	/**
	 * Directory of the jokes file with a trailing slash, so the file path is this plus
	 * databaseName.
	 */
	private String databasePath;
	/**
	 * The single handle shared by every query and update method, replaced on each openDatabase
	 * call and closed by close().
	 */
	private SQLiteDatabase database;
	/**
	 * When true, the six category and part listing methods walk their cursors from last row to
	 * first; getFavouriteParts and searchParts ignore it.
	 */
	private boolean descending = false;

	public JokesDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The version argument is ignored; the helper always reports version 18, the value an
		// older file is compared against to decide on onUpgrade.
		super(context, name, factory, 18);
		this.context = context;
		if (context == null) {
			Log.d("SleepSheep", "Context is null");
		}
		// For example, if getDatabasePath gives a path ending in databases/jokes_db_pl, the parent
		// is the databases directory and the stored path is that directory plus a slash.
		databasePath = context.getDatabasePath(databaseName).getParent() + "/";
		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// One-time reset: replace the stored database with the bundled copy
		if (!preferences.getBoolean("was_update_1", false)) {
			// The flag is committed before the delete and copy run, so if the copy fails it is not
			// tried again on a later construction.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("was_update_1", true);
			editor.commit();
			context.deleteDatabase(databaseName);
			try {
				copyDatabaseFromAssets();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Reports whether the jokes file can be opened, not just whether it exists on disk; a file
	 * that SQLite cannot open counts as absent.
	 */
	private boolean databaseExists() {
		SQLiteDatabase database = null;
		try {
			// Read-only without the create flag, so an absent file throws SQLiteException instead
			// of creating an empty database; the exception is caught and leaves the local handle
			// null.
			database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
            Log.d("DATABASE_STATE", "Database version: " + database.getVersion());
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		if (database != null) {
			database.close();
		}
		// The handle is closed above, but its reference stays non-null, so this still reports the
		// earlier successful open.
		return database != null;
	}

	/**
	 * Overwrites any existing jokes file with the asset of the same name; try-with-resources
	 * closes both streams even when reading or writing throws.
	 */
	public void copyDatabaseFromAssets() throws IOException {
		String outFileName = databasePath + databaseName;
		try (InputStream inputStream = context.getAssets().open(databaseName);
				OutputStream outputStream = new FileOutputStream(outFileName)) {
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while ((length = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, length);
			}
			outputStream.flush();
		}
	}

	/**
	 * Makes sure the jokes file is present before openDatabase is called; a missing file is
	 * created by copying the asset.
	 */
	public void ensureDatabase() {
		boolean dbExist = databaseExists();
		if (dbExist) {
			Log.d("DATABASE_STATE", "Database already exists: " + dbExist);
			// Opening the helper's own file runs onUpgrade when its version is older.
			getReadableDatabase();
		} else {
			// The helper's own file is opened before the copy, so its version bookkeeping exists
			// for later onUpgrade checks.
			boolean success = getReadableDatabase() != null;
			Log.d("DATABASE_STATE", "Database creation status: " + success);
			try {
				Log.d("DATABASE_STATE", "Decompressing database started!: "
						+ success);
				copyDatabaseFromAssets();
			} catch (IOException e) {
				e.printStackTrace();
				// A failed copy is raised as an Error, which handlers written for Exception do not
				// catch.
				throw new Error("Error decompressing database");
			}
		}
	}

	/**
	 * Must be called before any query method and again after any method that calls close().
	 * Opening with READWRITE and no create flag needs the file from ensureDatabase to exist.
	 */
	public boolean openDatabase() {
		Log.d("DATABASE_STATE", "cyk");
		database = SQLiteDatabase.openDatabase(databasePath + databaseName,
				null, SQLiteDatabase.OPEN_READWRITE);
		return database != null;
	}

	@Override
	public synchronized void close() {
		if (database != null && database.isOpen())
			database.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("DATABASE_STATE", "onUpgrade");
		// Keep read/favourite flags across replacing the database file
		openDatabase();
		// Flags are gathered before the delete, since the old file is their only source.
		ArrayList<DataItem> records = getReadOrFavouriteRecords();
		// Only the jokes file: the helper refuses its own close() while it is upgrading.
		database.close();
		context.deleteDatabase(databaseName);
		Log.d("DATABASE_STATE", "hohohoh");
		try {
			// Fresh asset copy, reopened, then the saved flags are applied. Both mark methods only
			// set flags to 1, so rows absent from records keep the asset's values.
			copyDatabaseFromAssets();
			openDatabase();
			markRead(records);
			markFavourites(records);
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("DATABASE_STATE", "kutas");
		}
	}

	/**
	 * Returns the open cursor unread; the caller must close it. The logged time covers only the
	 * rawQuery call, before any row is read.
	 */
	public Cursor getFeatureById(int id) {
		long time = System.currentTimeMillis();
		Cursor cursor = database.rawQuery("SELECT * FROM FEATURES WHERE _id="
				+ id + ";", null);
		long time2 = System.currentTimeMillis();
		Log.d("DATABASE_STATE", "DATABASE SELECT ALL QUERY TIME: "
				+ (time2 - time));
		return cursor;
	}

	/**
	 * Returns an open cursor of FEATURE_ID values for one data row; the caller closes it.
	 */
	public Cursor getDataFeatureIds(int id) {
		long time = System.currentTimeMillis();
		Cursor cursor = database
				.rawQuery("SELECT FEATURE_ID FROM DATA_FEATURES WHERE data_id="
						+ id + ";", null);
		long time2 = System.currentTimeMillis();
		Log.d("DATABASE_STATE", "DATABASE SELECT ALL QUERY TIME: "
				+ (time2 - time));
		return cursor;
	}

	/**
	 * Returns an open cursor over every CATEGORIES row; the caller closes it.
	 */
	public Cursor getCategoriesCursor() {
		long time = System.currentTimeMillis();
		Cursor cursor = database.rawQuery("SELECT * FROM CATEGORIES;", null);
		long time2 = System.currentTimeMillis();
		Log.d("DATABASE_STATE", "DATABASE SELECT ALL QUERY TIME: "
				+ (time2 - time));
		return cursor;
	}

	/**
	 * Builds one DataItem per DATA row of the category, with its id, category, favourite and read
	 * flags and name.
	 */
	public ArrayList<DataItem> getDataByCategory(int category_id) {
		ArrayList<DataItem> arrayList = new ArrayList<DataItem>();
		Cursor cursor = database.rawQuery(
				"SELECT * FROM DATA WHERE category_id=" + category_id + ";",
				null);
		// The query has no ORDER BY, so descending simply reverses the order the cursor delivers.
		if (descending) {
			cursor.moveToLast();
		} else {
			cursor.moveToFirst();
		}
		// Runs getCount times and moves one row per pass, so an empty result skips the loop and
		// returns an empty list.
		for (int i = 0; i < cursor.getCount(); i++) {
			DataItem dataItem = new DataItem();
			dataItem.setDataId(cursor.getInt(cursor.getColumnIndex("_id")));
			dataItem.setCategoryId(cursor.getInt(cursor
					.getColumnIndex("category_id")));
			dataItem.setFavourite(cursor.getInt(cursor.getColumnIndex("is_favourite")));
			dataItem.setRead(cursor.getInt(cursor.getColumnIndex("is_read")));
			dataItem.setTitle(cursor.getString(cursor.getColumnIndex("name")));
			arrayList.add(dataItem);
			if (descending) {
				cursor.moveToPrevious();
			} else {
				cursor.moveToNext();
			}
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Same cursor walk as getDataByCategory, producing one PartItem per PARTS row matching both
	 * language and category.
	 */
	public ArrayList<PartItem> getPartsByLanguageAndCategory(int languageId,
			int category_id) {
		long time = System.currentTimeMillis();
		Cursor cursor = database.rawQuery("SELECT * FROM PARTS WHERE language_id="
				+ languageId + " AND category_id=" + category_id + ";", null);
		long time2 = System.currentTimeMillis();
		if (descending) {
			cursor.moveToLast();
		} else {
			cursor.moveToFirst();
		}
		ArrayList<PartItem> arrayList = new ArrayList<PartItem>();
		for (int i = 0; i < cursor.getCount(); i++) {
			PartItem partItem = new PartItem();
			partItem.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			partItem.setCategoryId(cursor.getInt(cursor
					.getColumnIndex("category_id")));
			partItem.setDataId(cursor
					.getInt(cursor.getColumnIndex("data_id")));
			partItem.setGraphicId(cursor.getInt(cursor
					.getColumnIndex("graphic_id")));
			partItem.setLanguageId(cursor.getInt(cursor
					.getColumnIndex("language_id")));
			partItem.setPositionNumber(cursor.getInt(cursor
					.getColumnIndex("position_number")));
			partItem.setText(cursor.getString(cursor.getColumnIndex("value")));
			arrayList.add(partItem);
			if (descending) {
				cursor.moveToPrevious();
			} else {
				cursor.moveToNext();
			}
		}
		cursor.close();
		Log.d("DATABASE_STATE", "DATABASE SELECT ALL FROM PARTS QUERY TIME: "
				+ (time2 - time));
		return arrayList;
	}

	/**
	 * Counts by fetching every matching row and reading the cursor size.
	 */
	public int getPartCountByLanguage(int language_id) {
		long time = System.currentTimeMillis();
		Cursor cursor = database
				.rawQuery("SELECT * FROM PARTS WHERE language_id="
						+ language_id + ";", null);
		long time2 = System.currentTimeMillis();
		Log.d("DATABASE_STATE", "DATABASE SELECT ALL FROM PARTS QUERY TIME: "
				+ (time2 - time));
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public int getDataCount() {
		long time = System.currentTimeMillis();
		Cursor cursor = database.rawQuery("SELECT * FROM DATA;", null);
		long time2 = System.currentTimeMillis();
		Log.d("DATABASE_STATE", "DATABASE SELECT ALL FROM DATA QUERY TIME: "
				+ (time2 - time));
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public void setDescending(boolean descending) {
		this.descending = descending;
	}

	/**
	 * For each DATA row flagged favourite, builds a PartItem from the first PARTS row with that
	 * data_id only, so a data row with several parts contributes one item.
	 */
	public ArrayList<PartItem> getFavouriteParts() {
		ArrayList<PartItem> arrayList = new ArrayList<PartItem>();
		Cursor cursor = database
				.rawQuery("SELECT _ID FROM DATA WHERE IS_FAVOURITE=1;", null);
		Log.d("DATABASE_STATE", "Cursor size: " + cursor.getCount());
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			PartItem partItem = new PartItem();
			// A second cursor is opened and closed for each favourite, one query per row.
			Cursor partCursor = database
					.rawQuery("SELECT * FROM PARTS WHERE DATA_ID="
							+ cursor.getInt(cursor.getColumnIndex("_id"))
							+ ";", null);
			partCursor.moveToFirst();
			partItem.setId(partCursor.getInt(partCursor
					.getColumnIndex("_id")));
			partItem.setCategoryId(partCursor.getInt(partCursor
					.getColumnIndex("category_id")));
			partItem.setDataId(partCursor.getInt(partCursor
					.getColumnIndex("data_id")));
			partItem.setGraphicId(partCursor.getInt(partCursor
					.getColumnIndex("graphic_id")));
			partItem.setLanguageId(partCursor.getInt(partCursor
					.getColumnIndex("language_id")));
			partItem.setPositionNumber(partCursor.getInt(partCursor
					.getColumnIndex("position_number")));
			partItem.setText(partCursor.getString(partCursor
					.getColumnIndex("value")));
			partCursor.close();
			cursor.moveToNext();
			arrayList.add(partItem);
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Sets IS_READ to 1 for every item whose read flag is 1; items with other values are left out
	 * of the id list and never cleared.
	 */
	public void markRead(ArrayList<DataItem> items) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("(");
		for (DataItem dataItem : items) {
			// For example, items with ids 3 and 7 flagged read
			// build "(3,7)". With none flagged, the list is "()", which SQLite accepts and which
			// matches no rows.
			if (dataItem.getRead() == 1) {
				if (stringBuilder.length() > 1) {
					stringBuilder.append(",");
				}
				stringBuilder.append(dataItem.getDataId());
			}
		}
		stringBuilder.append(")");
		database.execSQL("UPDATE DATA SET IS_READ=1 WHERE _ID in "
				+ stringBuilder.toString());
	}

	/**
	 * Same as markRead but for IS_FAVOURITE; the statement is also logged at error level before it
	 * runs.
	 */
	public void markFavourites(ArrayList<DataItem> items) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("(");
		for (DataItem dataItem : items) {
			// The list is built the same way as in markRead.
			if (dataItem.getFavourite() == 1) {
				if (stringBuilder.length() > 1) {
					stringBuilder.append(",");
				}
				stringBuilder.append(dataItem.getDataId());
			}
		}
		stringBuilder.append(")");
		Log.e("DB update", "UPDATE DATA SET IS_FAVOURITE=1 WHERE _ID in "
				+ stringBuilder.toString());
		database.execSQL("UPDATE DATA SET IS_FAVOURITE=1 WHERE _ID in "
				+ stringBuilder.toString());
	}

	/**
	 * Collects DATA rows with either flag set so onUpgrade can restore them after replacing the
	 * file.
	 */
	private ArrayList<DataItem> getReadOrFavouriteRecords() {
		ArrayList<DataItem> records = new ArrayList<DataItem>();
		Cursor cursor = database
				.rawQuery(
						"SELECT _id, is_favourite, is_read FROM DATA WHERE is_read=1 OR is_favourite = 1;",
						null);
		Log.d("DATABASE_STATE", "Cursor size: " + cursor.getCount());
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			DataItem dataItem = new DataItem();
			// Columns are read by position, matching the order _id, is_favourite, is_read in the
			// SELECT.
			dataItem.setDataId(cursor.getInt(0));
			dataItem.setFavourite(cursor.getInt(1));
			dataItem.setRead(cursor.getInt(2));
			cursor.moveToNext();
			records.add(dataItem);
		}
		cursor.close();
		return records;
	}

	/**
	 * Opens, updates and closes the shared handle, so queries made after this need openDatabase
	 * again.
	 */
	public void markAsRead(int dataId) {
		openDatabase();
		database.execSQL("UPDATE DATA SET IS_READ=1 WHERE _ID=" + dataId + ";");
		close();
	}

	/**
	 * Opens and closes the shared handle like markAsRead. The row counts only if it exists with
	 * IS_FAVOURITE=1, so an unknown id gives false.
	 */
	public boolean isFavourite(int dataId) {
		openDatabase();
		Cursor cursor = database
				.rawQuery("SELECT IS_FAVOURITE FROM DATA WHERE _ID=" + dataId
						+ " AND IS_FAVOURITE=1;", null);
		boolean isFavourite = cursor.getCount() > 0;
		cursor.close();
		close();
		return isFavourite;
	}

	/**
	 * Fetches every DATA row of the category and keeps only those with is_read equal to 1;
	 * filtering happens in Java, not in the SQL.
	 */
	public ArrayList<DataItem> getReadDataByCategory(int category_id) {
		ArrayList<DataItem> arrayList = new ArrayList<DataItem>();
		Cursor cursor = database.rawQuery(
				"SELECT * FROM DATA WHERE category_id=" + category_id + ";",
				null);
		if (descending) {
			cursor.moveToLast();
		} else {
			cursor.moveToFirst();
		}
		for (int i = 0; i < cursor.getCount(); i++) {
			// Rows are skipped here, but the cursor still moves each pass so the count of steps
			// matches getCount.
			if (cursor.getInt(cursor.getColumnIndex("is_read")) == 1) {
				DataItem dataItem = new DataItem();
				dataItem.setDataId(cursor.getInt(cursor.getColumnIndex("_id")));
				dataItem.setCategoryId(cursor.getInt(cursor
						.getColumnIndex("category_id")));
				dataItem.setFavourite(cursor.getInt(cursor.getColumnIndex("is_favourite")));
				dataItem.setRead(cursor.getInt(cursor.getColumnIndex("is_read")));
				dataItem.setTitle(cursor.getString(cursor
						.getColumnIndex("name")));
				arrayList.add(dataItem);
			}
			if (descending) {
				cursor.moveToPrevious();
			} else {
				cursor.moveToNext();
			}
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Mirror of getReadDataByCategory keeping rows whose is_read is 0; a value other than 0 or 1
	 * appears in neither list.
	 */
	public ArrayList<DataItem> getUnreadDataByCategory(int category_id) {
		ArrayList<DataItem> arrayList = new ArrayList<DataItem>();
		Cursor cursor = database.rawQuery(
				"SELECT * FROM DATA WHERE category_id=" + category_id + ";",
				null);
		if (descending) {
			cursor.moveToLast();
		} else {
			cursor.moveToFirst();
		}
		for (int i = 0; i < cursor.getCount(); i++) {
			if (cursor.getInt(cursor.getColumnIndex("is_read")) == 0) {
				DataItem dataItem = new DataItem();
				dataItem.setDataId(cursor.getInt(cursor.getColumnIndex("_id")));
				dataItem.setCategoryId(cursor.getInt(cursor
						.getColumnIndex("category_id")));
				dataItem.setFavourite(cursor.getInt(cursor.getColumnIndex("is_favourite")));
				dataItem.setRead(cursor.getInt(cursor.getColumnIndex("is_read")));
				dataItem.setTitle(cursor.getString(cursor
						.getColumnIndex("name")));
				arrayList.add(dataItem);
			}
			if (descending) {
				cursor.moveToPrevious();
			} else {
				cursor.moveToNext();
			}
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Lists the parts of a language and category whose DATA row is read, checked by one extra
	 * query per part.
	 */
	public ArrayList<PartItem> getReadParts(int languageId, int category_id) {
		long time = System.currentTimeMillis();
		Cursor cursor = database.rawQuery("SELECT * FROM PARTS WHERE language_id="
				+ languageId + " AND category_id=" + category_id + ";", null);
		long time2 = System.currentTimeMillis();
		if (descending) {
			cursor.moveToLast();
		} else {
			cursor.moveToFirst();
		}
		ArrayList<PartItem> arrayList = new ArrayList<PartItem>();
		for (int i = 0; i < cursor.getCount(); i++) {
			// A part is kept only when this query finds its data row with is_read=1; a data_id
			// with no DATA row drops the part.
			Cursor data = database.rawQuery("SELECT * FROM DATA WHERE _id="
					+ (cursor.getInt(cursor.getColumnIndex("data_id")))
					+ " AND is_read=1;", null);
			if (data.getCount() > 0) {
				PartItem partItem = new PartItem();
				partItem.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				partItem.setCategoryId(cursor.getInt(cursor
						.getColumnIndex("category_id")));
				partItem.setDataId(cursor.getInt(cursor
						.getColumnIndex("data_id")));
				partItem.setGraphicId(cursor.getInt(cursor
						.getColumnIndex("graphic_id")));
				partItem.setLanguageId(cursor.getInt(cursor
						.getColumnIndex("language_id")));
				partItem.setPositionNumber(cursor.getInt(cursor
						.getColumnIndex("position_number")));
				partItem.setText(cursor
						.getString(cursor.getColumnIndex("value")));
				arrayList.add(partItem);
			}
			data.close();
			if (descending) {
				cursor.moveToPrevious();
			} else {
				cursor.moveToNext();
			}
		}
		cursor.close();
		Log.d("DATABASE_STATE", "DATABASE SELECT ALL FROM PARTS QUERY TIME: "
				+ (time2 - time));
		return arrayList;
	}

	/**
	 * Mirror of getReadParts keeping parts whose DATA row has is_read=0.
	 */
	public ArrayList<PartItem> getUnreadParts(int languageId, int category_id) {
		long time = System.currentTimeMillis();
		Cursor cursor = database.rawQuery("SELECT * FROM PARTS WHERE language_id="
				+ languageId + " AND category_id=" + category_id + ";", null);
		long time2 = System.currentTimeMillis();
		if (descending) {
			cursor.moveToLast();
		} else {
			cursor.moveToFirst();
		}
		ArrayList<PartItem> arrayList = new ArrayList<PartItem>();
		for (int i = 0; i < cursor.getCount(); i++) {
			Cursor data = database.rawQuery("SELECT * FROM DATA WHERE _id="
					+ (cursor.getInt(cursor.getColumnIndex("data_id")))
					+ " AND is_read=0;", null);
			if (data.getCount() > 0) {
				PartItem partItem = new PartItem();
				partItem.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				partItem.setCategoryId(cursor.getInt(cursor
						.getColumnIndex("category_id")));
				partItem.setDataId(cursor.getInt(cursor
						.getColumnIndex("data_id")));
				partItem.setGraphicId(cursor.getInt(cursor
						.getColumnIndex("graphic_id")));
				partItem.setLanguageId(cursor.getInt(cursor
						.getColumnIndex("language_id")));
				partItem.setPositionNumber(cursor.getInt(cursor
						.getColumnIndex("position_number")));
				partItem.setText(cursor
						.getString(cursor.getColumnIndex("value")));
				arrayList.add(partItem);
			}
			data.close();
			if (descending) {
				cursor.moveToPrevious();
			} else {
				cursor.moveToNext();
			}
		}
		cursor.close();
		Log.d("DATABASE_STATE", "DATABASE SELECT ALL FROM PARTS QUERY TIME: "
				+ (time2 - time));
		return arrayList;
	}

	/**
	 * Flips IS_FAVOURITE for one row and returns the new state: a row at 1 is set to 0 and returns
	 * false, any other value is set to 1 and returns true. For an unknown id, getInt on the empty
	 * cursor throws inside the try, nothing is updated and false is returned. The handle is closed
	 * afterwards.
	 */
	public boolean toggleFavourite(int dataId) {
		openDatabase();
		Cursor cursor = database
				.rawQuery("SELECT IS_FAVOURITE FROM DATA WHERE _ID=" + dataId
						+ ";", null);
		cursor.moveToFirst();
		boolean favouriteToggled = false;
		try {
			if (cursor.getInt(cursor.getColumnIndex("is_favourite")) == 1) {
				database.execSQL("UPDATE DATA SET IS_FAVOURITE=0 WHERE _ID="
						+ dataId + ";");
				favouriteToggled = false;
			} else {
				database.execSQL("UPDATE DATA SET IS_FAVOURITE=1 WHERE _ID="
						+ dataId + ";");
				favouriteToggled = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cursor.close();
		close();
		return favouriteToggled;
	}

	/**
	 * Returns the _id of the first LANGUAGES row with the given name; with no match the cursor has
	 * no row and getInt throws.
	 */
	public int getLanguageIdByName(String name) {
		Cursor cursor = database.rawQuery(
				"SELECT * FROM LANGUAGES WHERE name=?;",
				new String[] { String.valueOf(name) });
		cursor.moveToFirst();
		int languageId = cursor.getInt(cursor.getColumnIndex("_id"));
		cursor.close();
		return languageId;
	}

	/**
	 * Returns every PARTS row whose value contains the query text, in cursor order and ignoring
	 * descending.
	 */
	public ArrayList<PartItem> searchParts(String query) {
		ArrayList<PartItem> arrayList = new ArrayList<PartItem>();
		Cursor cursor = database.rawQuery(
				"SELECT * FROM PARTS WHERE VALUE LIKE ?;",
				new String[] { "%" + query + "%" });
		Log.d("DATABASE_STATE", "Cursor size: " + cursor.getCount());
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			PartItem partItem = new PartItem();
			partItem.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			partItem.setCategoryId(cursor.getInt(cursor
					.getColumnIndex("category_id")));
			partItem.setDataId(cursor
					.getInt(cursor.getColumnIndex("data_id")));
			partItem.setGraphicId(cursor.getInt(cursor
					.getColumnIndex("graphic_id")));
			partItem.setLanguageId(cursor.getInt(cursor
					.getColumnIndex("language_id")));
			partItem.setPositionNumber(cursor.getInt(cursor
					.getColumnIndex("position_number")));
			partItem.setText(cursor.getString(cursor.getColumnIndex("value")));
			cursor.moveToNext();
			arrayList.add(partItem);
		}
		cursor.close();
		return arrayList;
	}

}
