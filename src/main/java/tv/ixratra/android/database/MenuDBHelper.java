/*
 * Defines the MENU table schema and creates it when SQLiteOpenHelper first opens the database
 * file. An upgrade drops the table and rebuilds it empty, and MenuDAO.reCreate calls that same
 * path to clear stored menus.
 */
package tv.ixratra.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MenuDBHelper extends SQLiteOpenHelper {
	public static final String TABLE_NAME = "MENU";
	public static final String _ID = "_ID";
	public static final String ID = "ID";
	public static final String MENU_ID = "MENU_ID";
	public static final String LANGUAGE_ID = "LANGUAGE_ID";
	public static final String GROUP_NAME = "GROUP_NAME";
	public static final String MENU_NAME = "MENU_NAME";
	public static final String MENU_XTYPE = "MENU_XTYPE";
	public static final String MENU_VIEWNAME = "MENU_VIEWNAME";
	public static final String MENU_STARTAPI = "MENU_STARTAPI";

	private static final String TEXT_TYPE = " TEXT";
	private static final String COMMA_SEP = ",";
	/**
	 * Yields "CREATE TABLE MENU (_ID integer primary key autoincrement, ID integer ,MENU_ID
	 * TEXT,LANGUAGE_ID TEXT,..." with every remaining column typed TEXT.
	 */
	private static final String SQL_CREATE_ENTRIES = "CREATE TABLE "
			+ TABLE_NAME + " (" + _ID + " integer primary key autoincrement"
			+ COMMA_SEP + " " + ID + " integer " + COMMA_SEP + MENU_ID + TEXT_TYPE
			+ COMMA_SEP + LANGUAGE_ID + TEXT_TYPE + COMMA_SEP + GROUP_NAME
			+ TEXT_TYPE + COMMA_SEP + MENU_NAME + TEXT_TYPE + COMMA_SEP
			+ MENU_XTYPE + TEXT_TYPE + COMMA_SEP + MENU_VIEWNAME + TEXT_TYPE
			+ COMMA_SEP + MENU_STARTAPI + TEXT_TYPE + ");";

	// If you change the database schema, you must increment the database
	// version.
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "MyStay";

	public MenuDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Called by SQLiteOpenHelper only when the database file has no tables yet.
	 */
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_ENTRIES);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Discard the data and start over
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		// Rebuilding straight after the drop keeps the table present for MenuDAO, which queries
		// without checking for it.
		onCreate(db);
	}

}
