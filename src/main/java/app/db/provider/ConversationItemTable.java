/*
 * Single-row variant of the conversation table. It keeps the same name and URI, reports the item
 * MIME type, and its createTable does nothing, which leaves creating the table to
 * ConversationTable.
 */
package app.db.provider;

import android.database.sqlite.SQLiteDatabase;

public class ConversationItemTable extends ConversationTable {
    @Override
    public void createTable(SQLiteDatabase db) {
    }

    @Override
    public boolean isItemType() {
        return true;
    }

    @Override
    public String getType() {
        return "vnd.android.cursor.item/conversation";
    }
}
