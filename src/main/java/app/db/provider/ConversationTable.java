/*
 * Describes the conversation table for the content provider: its schema SQL, content URI, table
 * name and directory MIME type, with createTable executing the schema. conversationId is unique,
 * so under SQLite's default conflict handling a second row with the same id fails to insert.
 * unReadCount is not null and has no default, so each insert must supply it, while top defaults to
 * 0.
 */
package app.db.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 会话表
 */
public class ConversationTable implements DbTable {
    /**
     * Built once when the class loads; "if not exists" makes repeated createTable calls harmless,
     * but it never changes the columns of an existing table.
     */
    private static final String CREATE_SQL = new StringBuilder(256).append(
            "create table if not exists ").append("conversation")
            .append(" (")
            .append("_id")
            .append(" integer primary key autoincrement,")
            .append("conversationId")
            .append(" text not null unique,")//unique代表不能有重复的conversationId
            .append("content")
            .append(" text,")
            .append("userIds")
            .append(" text,")
            .append("messageTime").append(" long,")
            .append("extendData")
            .append(" text,")
            .append("readTimestamp")
            .append(" long,")
            .append("unReadCount")
            .append(" integer not null,")
            .append("extendInt1").append(" integer,")
            .append("type").append(" integer,")
            .append("top").append(" long default 0")
            .append(");").toString();

    @Override
    public String getCreateSql() {
        return CREATE_SQL;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    @Override
    public Uri getContentUri() {
        return ConversationContract.CONTENT_URI;
    }

    @Override
    public String getTableName() {
        return "conversation";
    }

    @Override
    public boolean isItemType() {
        return false;
    }

    @Override
    public String getType() {
        return "vnd.android.cursor.dir/conversation";
    }

}
