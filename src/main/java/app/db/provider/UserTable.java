/*
 * Defines the user table, keyed by a unique userId, with nickname, avatar, shop name, identity and
 * profile-refresh columns. createTable runs the create statement, and the other methods report the
 * table name, the user URI and the directory MIME type.
 */
package app.db.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 创建user表
 * 
 * @see ProfileMarker
 * @see IdentityMarker
 */
public class UserTable implements DbTable {
	/**
	 * Because userId is not null and unique, there is at most one row per user. lastUpdateProfile
	 * defaults to 0, so a row inserted without it holds 0 there, and "if not exists" lets
	 * createTable run again safely.
	 */
	private static final String userSql = new StringBuilder(256).append(
			"create table if not exists ").append("user")
			.append(" (").append(TableColumns._ID)
			.append(" integer primary key autoincrement,")
			// 用户Id
			.append("userId").append(" text not null unique,")
			// 用户名
			.append("nickName").append(" text,")
			// 用户头像Url
			.append("headPath").append(" text,")
			// 是否有头像
			.append("hadHead").append(" integer,")
			// 店铺名字
			.append("shopName").append(" text,")
			.append("userIdentity").append(" integer,")
			// 上次更新pcww资料的时间
		    .append("lastUpdateProfile").append(" long default 0,")
		    // pcww主账号或者子账号昵称
		    .append("pcwwProfileName").append(" text")
		    .append(");").toString();

	@Override
	public String getCreateSql() {
		return userSql;
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		db.execSQL(userSql);
	}

	@Override
	public boolean isItemType() {
		return false;
	}

	@Override
	public Uri getContentUri() {
		return UserContract.CONTENT_URI;
	}

	@Override
	public String getTableName() {
		return "user";
	}

	@Override
	public String getType() {
		return "vnd.android.cursor.dir/user";
	}

}
