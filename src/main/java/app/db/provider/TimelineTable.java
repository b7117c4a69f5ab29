/*
 * Defines the cloudMsgTimeLine table, which holds one row per conversationid with a text
 * messageTimeLine value. createTable runs that statement, and the other methods report the table
 * name, the URI and the directory MIME type.
 */
package app.db.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TimelineTable implements DbTable {
	/**
	 * Because conversationid is unique, a second row for the same conversation is rejected unless
	 * the insert uses another conflict rule. "if not exists" lets createTable run on an existing
	 * database.
	 */
	private static final String timelineSql = new StringBuilder(128).append(
			"create table if not exists ")
			.append("cloudMsgTimeLine").append(" (")
			.append(TableColumns._ID)
			.append(" integer primary key autoincrement,")
			.append("conversationid").append("  text not null unique, ")
			.append("messageTimeLine").append(" text")
			.append(");").toString();

	@Override
	public String getCreateSql() {
		return  timelineSql;
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		db.execSQL(timelineSql);
	}
	
	
	@Override
	public boolean isItemType() {
		return false;
	}

	@Override
	public Uri getContentUri() {
		return TimelineContract.CONTENT_URI;
	}

	@Override
	public String getTableName() {
		return "cloudMsgTimeLine";
	}

	@Override
	public String getType() {
		return "vnd.android.cursor.dir/cloudMsgTimeLine";
	}
	
}
