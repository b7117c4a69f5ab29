/*
 * Defines wwTribeUser, which links a tribe_id to a user_id together with that user's role and
 * nickname in the tribe. createTable runs the statement, and the other methods report the table
 * name, the URI and the directory MIME type.
 */
package app.db.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TribeUserTable implements DbTable{
	/**
	 * The uq constraint allows one row per tribe_id and user_id pair, so a user can appear in many
	 * tribes but only once per tribe. Neither column is not null, and SQLite treats nulls as
	 * distinct in a unique constraint, so rows with a null in either column are not kept unique.
	 */
	private static final String wwTribeUserSql = new StringBuilder(128).append(
			"create table if not exists ").append("wwTribeUser")
			.append(" (").append(TableColumns._ID)
			.append(" integer primary key autoincrement,")
			.append("tribe_id").append(" long, ")
			.append("tribe_role").append(" text, ")
			.append("user_tribe_nick").append(" text, ")
    		.append("user_id").append(" text, ")
			.append("CONSTRAINT uq UNIQUE (")
			.append("tribe_id").append(",")
			.append("user_id").append(")").append(");")
			.toString();

	@Override
	public String getCreateSql() {
		return wwTribeUserSql;
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		db.execSQL(wwTribeUserSql);
	}
	
	@Override
	public boolean isItemType() {
		return false;
	}

	@Override
	public Uri getContentUri() {
		return TribeUserContract.CONTENT_URI;
	}

	@Override
	public String getTableName() {
		return "wwTribeUser";
	}

	@Override
	public String getType() {
		return "vnd.android.cursor.dir/wwTribeUser";
	}
	
}
