/*
 * Defines the message table: one create statement with per-message columns and a unique key over
 * messageId, sendId and conversationId, plus two index statements. createTable runs the create
 * statement and then the index statements. Every statement uses "if not exists", so running
 * createTable on a database that already has them leaves the table and indexes as they are. The
 * remaining methods report the table name, the message content URI and the directory MIME type.
 */
package app.db.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class MessageTable implements DbTable {
	/**
	 * Built once when the class loads. The uq constraint rejects a second row with the same
	 * messageId, sendId and conversationId unless the insert names another conflict rule.
	 */
	private static final String messageSql = new StringBuilder(256).append(
			"create table if not exists ").append("message")
			.append(" (").append(TableColumns._ID)
			.append(" integer primary key autoincrement,")
			// 消息的唯一标识
			.append("messageId").append(" long not null,")
			// 会话Id
			.append("conversationId").append(" text not null,")
			// 发送人Id
			.append("sendId").append(" text,")
			// 消息内容
			.append("content").append(" text,")
			// 语音消息的时长或者视频消息的时长
			.append("duration").append(" integer,")
			.append("mimeType").append(" integer,")
			// 原始媒体文件的mimetype
			.append("mediamimetype").append(" text,")
			// 媒体文件的大小
			.append("mediaSize").append(" integer,")
			// 媒体文件预览url
			.append("imagePreUrl").append(" text,")
			// 消息是否已读
			.append("hasRead").append(" integer,")
			// 消息是否已发送成功
			.append("hasSend").append(" integer,")
			// 消息的媒体文件是否已下载。
			.append("hasDownLoad").append(" integer,")
			// 发送时间
			.append("time").append(" long,")
			// 图片和视频大小
			.append("imageWidth").append(" integer,")
			// 图片和视频大小
			.append("imageHeight").append(" integer,")
			// 是否是云存储消息
			.append("isCloudMsg").append(" integer,")
			// 当消息为地理位置是有此lon
			.append("longitude").append(" double,")
			// 当消息为地理位置是有此lat
			.append("latitude").append(" double,")
			.append("msgFrom").append(" text,")
			// 该条消息是否删除标志
			.append("deleted").append(" integer default 0,")
			.append("block").append(" blob,")
		    .append("CONSTRAINT uq UNIQUE (")
		    .append("messageId").append(",")
		    .append("sendId").append(",")
		    .append("conversationId")
		    .append(")").append(");").toString();

	/**
	 * These run after the create statement because each index refers to message columns. The
	 * second index covers the same three columns as the unique key.
	 */
	private final String[] messageIndexSqls = { 
		"create index if not exists index_cvsId on message(conversationId)",
		"create index if not exists index_cloud_single on message(messageId,sendId,conversationId)"
	};
	
	private void createIndexes(SQLiteDatabase db){
		String[] indexSqls = messageIndexSqls;
		int count = indexSqls.length;
		
		for(int index = 0; index < count; ++index) {
			String sql = indexSqls[index];
			// Empty or null entries are skipped rather than passed to execSQL.
			if(!TextUtils.isEmpty(sql)) {
			    db.execSQL(sql);
			}
		}
	}
	
	

	@Override
	public String getCreateSql() {
		return messageSql;
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		db.execSQL(messageSql);
		createIndexes(db);
	}

	@Override
	public boolean isItemType() {
		return false;
	}

	@Override
	public Uri getContentUri() {
		return MessageContract.CONTENT_URI;
	}

	@Override
	public String getTableName() {
		return "message";
	}

	@Override
	public String getType() {
		return "vnd.android.cursor.dir/message";
	}

}
