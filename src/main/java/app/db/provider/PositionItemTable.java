/*
 * Overrides PositionTable to report the item MIME type and item flag, and its createTable does
 * nothing.
 */
package app.db.provider;

import android.database.sqlite.SQLiteDatabase;

public class PositionItemTable extends PositionTable {

	@Override
	public boolean isItemType() {
		return true;
	}
	
	@Override
	public void createTable(SQLiteDatabase db) {
	}

	@Override
	public String getType() {
		return "vnd.android.cursor.item/position";
	}
}
