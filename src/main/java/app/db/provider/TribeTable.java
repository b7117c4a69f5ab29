/*
 * Defines the wwTribe table, keyed by a unique tribeid and holding names, bulletin, description,
 * icon, two type values, master and three last-modified values. createTable runs its create
 * statement, and the other methods report the table name, the URI and the directory MIME type.
 */
package app.db.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TribeTable implements DbTable {
	/**
	 * tribeid is not null and unique, so each tribe has at most one row. An insert with a missing
	 * or repeated tribeid fails unless it names another conflict rule, and "if not exists" makes
	 * repeated creation harmless.
	 */
	private static final String tribeSql = new StringBuilder(256).append(
			"create table if not exists ").append("wwTribe")
			.append(" (").append(TableColumns._ID)
			.append(" integer primary key autoincrement,")
			.append("tribeid").append(" long not null unique, ")
			.append("tribeName").append(" text, ")
			.append("tribeBulletin").append(" text, ")
			.append("tribeDesc").append(" text, ")
			.append("tribeIcon").append(" text, ")
			.append("recType").append(" integer, ")
			.append("type").append(" integer, ")
			.append("master").append(" text,")
    		.append("fullname").append(" text, ")
    		.append("shortname").append(" text, ")
    		.append("bulletin_last_modified").append(" integer,")
    		.append("member_last_modified").append(" integer,")
    		.append("info_last_modified").append(" integer")
			.append(");").toString();

	@Override
	public String getCreateSql() {
		return tribeSql;
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		db.execSQL(tribeSql);
	}
	
	@Override
	public boolean isItemType() {
		return false;
	}
	
	
	@Override
	public Uri getContentUri() {
		return TribeContract.CONTENT_URI;
	}

	@Override
	public String getTableName() {
		return "wwTribe";
	}


	@Override
	public String getType() {
		return "vnd.android.cursor.dir/wwTribe";
	}
	
}
