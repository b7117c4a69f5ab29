/*
 * Describes one provider table: its create SQL, table creation, content URI, table name, MIME
 * type, and whether it addresses single rows.
 */
package app.db.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public interface DbTable {
	
	public String getCreateSql();
	
	public void createTable(SQLiteDatabase db);
	
	public Uri getContentUri();
	
	public String getTableName();
	
	public String getType();
	
	public boolean isItemType();

}
