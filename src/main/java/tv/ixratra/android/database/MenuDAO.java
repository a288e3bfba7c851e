/*
 * Stores and reads menu rows in the MENU table that MenuDBHelper defines. Call open() first: it
 * sets the database that every insert, query and reCreate uses, and close() releases it through
 * the helper. Writes map MenuDBModel getters to columns; reads select allColumns and turn each
 * cursor row back into a MenuDBModel by column position.
 */
package tv.ixratra.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import tv.ixratra.android.model.MenuDBModel;

public class MenuDAO {

	private SQLiteDatabase database;
	private MenuDBHelper dbHelper;
	/**
	 * Column order here fixes the indexes cursorToMenuModel reads; reordering one without the
	 * other mixes up fields.
	 */
	private String[] allColumns = { MenuDBHelper._ID, MenuDBHelper.ID,
			MenuDBHelper.MENU_ID, MenuDBHelper.LANGUAGE_ID,
			MenuDBHelper.GROUP_NAME, MenuDBHelper.MENU_NAME,
			MenuDBHelper.MENU_XTYPE, MenuDBHelper.MENU_VIEWNAME,
			MenuDBHelper.MENU_STARTAPI };

	public MenuDAO(Context context) {
		dbHelper = new MenuDBHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Drops and recreates the table via the helper, discarding every stored menu row; needs open()
	 * to have run.
	 */
	public void reCreate() {
		dbHelper.onUpgrade(database, 1, 1);
	}

	public void close() {
		dbHelper.close();
	}

	public void addContent(MenuDBModel object) {

		ContentValues values = new ContentValues();

		values.put(MenuDBHelper.ID, object.getId());
		values.put(MenuDBHelper.MENU_ID, object.getMenu_id());
		values.put(MenuDBHelper.LANGUAGE_ID, object.getLanguage_id());
		values.put(MenuDBHelper.GROUP_NAME, object.getGroup_name());
		values.put(MenuDBHelper.MENU_NAME, object.getMenu_name());
		values.put(MenuDBHelper.MENU_XTYPE, object.getMenu_xtype());
		values.put(MenuDBHelper.MENU_VIEWNAME, object.getMenu_viewname());
		values.put(MenuDBHelper.MENU_STARTAPI, object.getMenu_startapi());

		database.insert(MenuDBHelper.TABLE_NAME, null, values);
	}

	public void addAll(List<MenuDBModel> objects) {
		// Each row is a separate insert with no surrounding transaction, so rows inserted before
		// an error stay stored.
		for (MenuDBModel object : objects) {
			addContent(object);
		}
	}

	public List<MenuDBModel> getMenu(String id) {
		List<MenuDBModel> content = new ArrayList<MenuDBModel>();

		// Filters on LANGUAGE_ID as text; a null id becomes the string "null" through
		// String.valueOf.
		Cursor cursor = database.query(MenuDBHelper.TABLE_NAME, allColumns,
				MenuDBHelper.LANGUAGE_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null);

		if (cursor != null)
			cursor.moveToFirst();
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		while (!cursor.isAfterLast()) {
			MenuDBModel menu = cursorToMenuModel(cursor);
			content.add(menu);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return content;
	}

	public List<MenuDBModel> getAllMenu() {
		List<MenuDBModel> content = new ArrayList<MenuDBModel>();

		Cursor cursor = database.query(MenuDBHelper.TABLE_NAME, allColumns,
				null, null, null, null, null);

		if (cursor != null)
			cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MenuDBModel menu = cursorToMenuModel(cursor);
			content.add(menu);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return content;
	}

	private MenuDBModel cursorToMenuModel(Cursor cursor) {
		MenuDBModel model = new MenuDBModel();
		// _ID is read as long; the other indexes follow allColumns, e.g. index 3 is LANGUAGE_ID.
		model.set_id(cursor.getLong(0));
		model.setId(cursor.getInt(1));
		model.setMenu_id(cursor.getString(2));
		model.setLanguage_id(cursor.getString(3));
		model.setGroup_name(cursor.getString(4));
		model.setMenu_name(cursor.getString(5));
		model.setMenu_xtype(cursor.getString(6));
		model.setMenu_viewname(cursor.getString(7));
		model.setMenu_startapi(cursor.getString(8));

		return model;
	}

}
