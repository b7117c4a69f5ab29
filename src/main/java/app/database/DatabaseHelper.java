/*
 * Keeps one process-wide helper for a database file bundled as a raw resource. The constructor
 * copies that resource into the app's data directory when no file exists there, and
 * getWritableDatabase opens the file directly by path, so onCreate and onUpgrade are not used.
 * getWritableDatabase and close form a reference count in nInstanceCount: each get increments it
 * and returns the cached writable handle when there is one, and each close decrements it, closing
 * the handle once the count is zero or below. closeInstance resets the count to zero before
 * calling close, which drops it to -1 and shuts the handle no matter how many callers still hold
 * it.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.LogUtil;
import com.ixsalia.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static volatile DatabaseHelper helper;
	/**
	 * Number of getWritableDatabase calls not yet balanced by close; it is static and shared
	 * through the single instance.
	 */
	private static Integer nInstanceCount = Integer.valueOf(0);
	private static String nAppDatabaseFile = null;
	private SQLiteDatabase mDatabase = null;
	/**
	 * True only while getWritableDatabase is opening the file; a nested get or a close in that
	 * window throws IllegalStateException.
	 */
	private boolean bInitializing = false;
	private String szUid = "";
	Context mContext = null;
	Logger logger = new Logger(LQKVersion.isProjectEnabled());
	private DatabaseErrorHandler mErrorHanlder = new DatabaseErrorListener(this) ;
	
	/**
	 * 返回此类的唯一实例。
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (helper == null) {
			// The application context is used, so the singleton holds no shorter-lived context
			// such as an activity.
			helper = new DatabaseHelper(context.getApplicationContext());
		}
		return helper;
	}
	
	/**
	 * 构造函数。
	 * 此类的构造函数是<B>private</B>，不允许外界直接通过使用new操作符来创建新的实例。
	 */
	private DatabaseHelper(Context context) {
		// The name and version go to SQLiteOpenHelper, but getWritableDatabase opens
		// nAppDatabaseFile itself, so SQLiteOpenHelper's create and upgrade path is not reached
		// through it.
		super(context, "ixsalia.db", null, 1);
		mContext = context;
		// This path must be set before copyDatabaseFromRaw, which copies to it, and before any
		// getWritableDatabase, which opens it.
		nAppDatabaseFile = mContext.getApplicationInfo().dataDir + "/ixsalia.db" ;
		copyDatabaseFromRaw(nAppDatabaseFile);
		LogUtil.s("DatabaseHelper", nAppDatabaseFile);
		nInstanceCount = 0;
	}

	/**
	 * 关闭唯一实例。
	 */
	public static synchronized void closeInstance() {
		synchronized (nInstanceCount) {
			if (helper != null) {
				// Setting the count to 0 makes close below take it to -1, so the last-user check
				// passes and the file is closed.
				nInstanceCount = 0;
				helper.close();
			}
		}
	}

	/**
	 * 数据库文件由raw资源拷贝而来，此处不创建数据表。
	 * */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * 暂无数据表升级操作。
	 * */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * 创建或打开用于此Helper的写数据库。
	 */
	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		synchronized(nInstanceCount) {
			Integer nInstace = (nInstanceCount);
			// The count rises before the cache check, so every get, including one that returns the
			// cached handle, needs a matching close.
			nInstanceCount += 1 ;
			// A cached handle is reused only while it is open and writable; otherwise a new one is
			// opened.
			if (mDatabase != null && mDatabase.isOpen() && !mDatabase.isReadOnly()) {
				return mDatabase;
			}

			if (bInitializing) {
				throw new IllegalStateException("getWritableDatabase called recursively");
			}

			boolean bSuccess = false;
			SQLiteDatabase db = null;
			try {
				bInitializing = true;
				logger.log("opening database");
				/* 以 App 个人文件夹为存放地 */
				db = SQLiteDatabase.openDatabase(nAppDatabaseFile, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS, mErrorHanlder);
				Cursor cursor = null;
				Cursor Lockcursor = null;
				// Setting journal_mode returns one row with the mode now in force; it is read
				// below to see whether truncate took effect.
				cursor = db.rawQuery("PRAGMA journal_mode = truncate;",  null);
				Lockcursor = db.rawQuery("PRAGMA wal_checkpoint(FULL)",  null);
				if (Lockcursor != null) {
					Lockcursor.close();
				}
				Lockcursor = db.rawQuery("PRAGMA SQLITE_THREADSAFE=1;",  null);
				
				boolean Droping = false ;
				if (cursor != null && cursor.moveToFirst()) {
					String mode = cursor.getString(cursor.getColumnIndex("journal_mode"));
					// If truncate mode is in force, nothing more is done; otherwise, on API 16 and
					// later, write-ahead logging is switched off explicitly.
					Droping = "truncate".equalsIgnoreCase(mode);
				}

				if (!Droping && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
					if(db.isWriteAheadLoggingEnabled()){
						LogUtil.s("DatabaseHelper", "isWriteAheadLoggingEnabled==true.");
						db.disableWriteAheadLogging();
					}
				}
				
				if (cursor != null) {
					cursor.close();
				}	
				if (Lockcursor != null) {
					Lockcursor.close();
				} 

				LogUtil.s("DatabaseHelper", "open the mDatabase.");
				bSuccess = true;
				
				return db;
			} finally {
				bInitializing = false;
				if (bSuccess) {
					if (mDatabase != null) {
						try { 
							mDatabase.close(); 
						} catch (Exception e) { }
					}
					// On success any earlier handle is closed and replaced, so mDatabase holds the
					// most recently opened one.
					mDatabase = db;
				} else {
					if (db != null) {
						db.close();
					}				
				}
			}
		}
	}
	
	/**
	 * 关闭当前Helper引用的数据库
	 */
	@Override
	public synchronized void close() {
		synchronized (nInstanceCount) {
			nInstanceCount -= 1;
			logger.log(String.format("close(), %d", nInstanceCount));
			LogUtil.s("DatabaseHelper", "nInstanceCount is: "+ nInstanceCount );
			// Only the close that brings the count to zero or below closes the file; for example,
			// two gets and one close leave the count at 1 and the database open.
			if(nInstanceCount <= 0){
				if (helper != null) {
					if (bInitializing) throw new IllegalStateException("Closed during initialization");
					
					if (mDatabase != null && mDatabase.isOpen()) {
						boolean bBrokeOut = false ;
						// The loop repeats until mDatabase.close() returns without throwing.
						while (bBrokeOut == false) {
							try {
								logger.log("closing database");
								mDatabase.close();
								bBrokeOut = true ;
							} catch(Exception e){
								e.printStackTrace();
								LogUtil.s("DatabaseHelper", "error on DatabaseHelper.close() while closing the mDatabase.");
							}
						}
						
						mDatabase = null;
						LogUtil.s("DatabaseHelper", "close the mDatabase.");
					}
					// Reset to 0 so that counting starts fresh after closeInstance has taken the
					// count to -1.
					nInstanceCount = 0;
					super.close();
				}
			}
		}
	}
	
	/**
	 * 将数据库从res/raw/目录下拷到app应用的个人文件夹目录（数据目录）下
	 * @param path 数据库存放地址
	 */
	/* 从 raw 资源拉取数据库，默认存放在该应用的数据目录下 */
	private void copyDatabaseFromRaw(String path) {
		File db = new File(path);
		// An existing file is never overwritten, so the raw resource is copied only when the file
		// is absent.
		if (db.exists()) {
			return;
		} else {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				// The file is created before copying and errors are printed. After a failed
				// copy, the file is deleted so the next construction copies again.
				db.createNewFile();
				//从res/raw/目录下获取数据库
				is = mContext.getResources().openRawResource(R.raw.ixsalia);
				fos = new FileOutputStream(path);
				byte[] buffer = new byte[8192];
				int count = 0;
				//开始复制
				while((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
				db.delete();
			} finally {
				if (fos != null) {
					try { fos.close(); } catch (Exception e) { }
				}
				if (is != null) {
					try { is.close(); } catch (Exception e) { }
				}
			}
		}
	}
		
	
}
