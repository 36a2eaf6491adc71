/*
 * Serves quote text by card position from a SQLite table that is filled once, when the database is
 * first created, from the raw quotes resource. open() builds the helper and a readable handle,
 * queryByPos() runs a one-column query keyed on the position, and close() releases the helper.
 * open() must run before any query, since mDb stays null until then. Positions count from 1 in
 * line order, so the first line of the resource is position 1.
 */
package mitaria.quotes.mlk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mitaria.quotes.mlk.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Gives the quotes by card position. The database is filled on creation from res/raw/quotes,
 * one quote a line: line n holds the quote of position n.
 */
public class DBAdapter {

	private static final String DATABASE_NAME = "quotes.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_QUOTES = "quotes";
	/**
	 * The position lives in the column named "_id", which is the INTEGER PRIMARY KEY, so a lookup
	 * by position is a lookup by row key.
	 */
	private static final String KEY_POS = "_id";
	private static final String KEY_QUOTE = "quote";

	private final Context mContext;
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	public DBAdapter(Context context) {
		mContext = context;
	}

	public DBAdapter open() {
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getReadableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * A cursor over the column "quote" of the given card position (1..357).
	 */
	public Cursor queryByPos(int pos) {
		// The result is a cursor, not a string: for a position with no row, such as 358 when the
		// resource has 357 lines, the cursor is empty and the caller has to check for that.
		return mDb.query(TABLE_QUOTES, new String[] {KEY_QUOTE}, KEY_POS + " = ?",
				new String[] {String.valueOf(pos)}, null, null, null);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		private final Context mContext;

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			mContext = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_QUOTES + " (" + KEY_POS + " INTEGER PRIMARY KEY, "
					+ KEY_QUOTE + " TEXT NOT NULL)");
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					mContext.getResources().openRawResource(R.raw.quotes), "UTF-8"))) {
				ContentValues values = new ContentValues();
				int pos = 0;
				String line;
				while ((line = reader.readLine()) != null) {
					// Pre-increment makes the first line position 1. The same ContentValues is
					// reused, and both keys are overwritten on every line.
					values.put(KEY_POS, ++pos);
					values.put(KEY_QUOTE, line);
					db.insertOrThrow(TABLE_QUOTES, null, values);
				}
			}
			catch (IOException e) {
				// The unchecked exception leaves onCreate, so getReadableDatabase() in open()
				// fails rather than handing back a database without its rows.
				throw new IllegalStateException("Cannot read the quotes", e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops the table and reloads every row from the resource.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUOTES);
			onCreate(db);
		}
	}
}
