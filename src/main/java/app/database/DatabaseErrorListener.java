package app.database;

import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.util.LogUtil;

/**
 * Called by SQLite when the database file of the helper is found corrupt. It logs the event and
 * then does what Android does by default: closes the database and deletes its files.
 */
class DatabaseErrorListener implements DatabaseErrorHandler {
	final DatabaseHelper helper;

	DatabaseErrorListener(DatabaseHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onCorruption(SQLiteDatabase db) {
		LogUtil.s("DatabaseHelper", "database corrupted: " + db.getPath());
		helper.logger.log("database corrupted: " + db.getPath());
		new DefaultDatabaseErrorHandler().onCorruption(db);
	}
}
