/*
 * Describes the position table for the content provider, whose rows hold path, file_id, position
 * and block_order values plus create and modify columns. createTable runs the same statement that
 * getCreateSql returns, so the two strings must be edited together. "if not exists" leaves an
 * existing table unchanged. The table reports a directory type, not an item type.
 */
package app.db.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 位置表格
 */
public class PositionTable implements DbTable {

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL( "CREATE TABLE IF NOT EXISTS position ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " path VARCHAR,"
                + " file_id varchar,"
                + " position INTEGER,"
                + " block_order INTEGER,"
                + " gmt_create date,"
                + " gmt_modified data)");

    }

    @Override
    public Uri getContentUri() {
        return PositionContract.CONTENT_URI;
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS position ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " path VARCHAR,"
                + " file_id varchar,"
                + " position INTEGER,"
                + " block_order INTEGER,"
                + " gmt_create date,"
                + " gmt_modified data)";
    }

    @Override
    public String getTableName() {
        return "position";
    }

    @Override
    public String getType() {
        return "vnd.android.cursor.dir/position";
    }

    @Override
    public boolean isItemType() {
        return false;
    }
}
