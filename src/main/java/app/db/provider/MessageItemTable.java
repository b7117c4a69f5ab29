/*
 * Single-row form of MessageTable: it keeps the table name and URI but reports the item MIME type
 * and item flag, and its createTable does nothing.
 */
package app.db.provider;

import android.database.sqlite.SQLiteDatabase;

public class MessageItemTable extends MessageTable {
	@Override
	public void createTable(SQLiteDatabase db) {
	}

	@Override
	public boolean isItemType() {
		return true;
	}

	@Override
	public String getType() {
		return "vnd.android.cursor.item/message";
	}

}
