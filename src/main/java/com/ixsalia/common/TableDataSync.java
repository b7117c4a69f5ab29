/*
 * Downloads business data from the server for a time range, imports it into the local database,
 * then trims expired local records. syncByPeriod splits a long range into 60-day windows and calls
 * requestSync for each one, newest first. requestSync posts an encrypted request; when the server
 * reports success, it downloads and unzips a data file, imports it, and on success runs
 * cleanExpiredHistory. That method reads the latest delete markers from t_string and calls
 * deleteLocalData for two table sets. Outcomes are returned as string flags rather than thrown.
 */
package com.ixsalia.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.crypto.DesCipher;
import app.crypto.HexDigest;
import app.database.DatabaseHelper;
import app.db.archive.DbArchiver;
import com.ixsalia.mobileopentable.layout.FileDownloader;
import com.ixsalia.mobileopentable.layout.LocalDataImporter;
import com.ixsalia.mobileopentable.layout.LocalDatabaseHelper;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.UserSession;
import com.ixsalia.util.logger.PrettyLogger;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TableDataSync extends HttpTask{
    private PrettyLogger logger;
    private String shopId;
    /**
     * Static counter shared by all instances, giving each downloaded file a distinct suffix
     * through nextDownloadSuffix.
     */
    private static int download = 0;
    /**
     * Modes for deleteLocalData. MODE_ALL clears the full table list plus selected t_string rows;
     * MODE_RECENT clears only the shift and document tables.
     */
    private final int MODE_ALL = 0;
    private final int MODE_RECENT = 1;

    public TableDataSync(Context context) {
        super(context);
        logger = new PrettyLogger(TableDataSync.class.getName());
    }

    /**
     * 清理本地更改
     */
    private void deleteLocalData(long syncTime, int mode) {
        String sqlTables = "";
        if (mode == MODE_ALL) {
            sqlTables = "T_BPARTNER,T_PRODUCT,T_PROMOTION_ITEM,T_ROLE,T_STOCK,T_WAREHOUSE,T_WAREHOUSE_USER_ACCESS,T_WINDOW_ACCESS," +
                    "t_order,T_SHIFT,T_PRODUCTDOC,T_BPARTNER_CHARGEDOC,t_accountdoc,t_BPARTNER_POINTSDOC,t_tax,t_tax_customer,t_tax_product";
        } else if (mode == MODE_RECENT) {
            sqlTables = "T_SHIFT,T_PRODUCTDOC,T_BPARTNER_CHARGEDOC,t_accountdoc,t_BPARTNER_POINTSDOC";
        }
        // Depends on shopId having been set by cleanExpiredHistory beforehand. Rows of this shop
        // whose nOperationTime is at or before syncTime are removed.
        String where = "nShopID=" + shopId + " and nOperationTime<=" + syncTime;
        LocalDatabaseHelper ldb = null;
        SQLiteDatabase db = null;
        try {
            ldb = new LocalDatabaseHelper(context);
            db = ldb.getWritableDatabase();
            // All deletes run in one transaction. If any of them throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back every table; the failure is only printed,
            // not returned.
            db.beginTransaction();
            String[] tables = sqlTables.split(",");
            if (mode == MODE_ALL) {
                db.delete("t_string", where + " and nFieldType in (5,44,45,53,54)", null);
            }
            for (int i = 0; i < tables.length; i++) {
                db.delete(tables[i], where, null);
            }
            db.setTransactionSuccessful();
            System.out.println("删除本地数据成功");
        } catch (Throwable t) {
            t.printStackTrace();
            System.out.println("删除本地数据失败");
        } finally {
            if (db != null)
                db.endTransaction();
            if (ldb != null) {
                ldb.close();
            }
        }
    }

    /**
     * Returns true only when the file downloads and DbArchiver reports a successful unzip. A
     * non-numeric userID makes Long.parseLong throw, which is caught and yields false.
     */
    private boolean downloadDataFile(String userID, String filePath, String fileName) {
        boolean success = false;
        try {
            String downLoadUrl = "";
            String CheckCode = buildNonce(Long.parseLong(userID));
            // The URL carries the user ID, a nonce from buildNonce, and a HexDigest hash of the
            // user ID and nonce.
            downLoadUrl = "http://" + RootUrlParameter.downloadHost + "/fileHttpSender.php?NUSERID="+userID+"&CHECK_FLAG=" + CheckCode + "&IS_BYTE_ENCRYPTION_SUPPORT="
                    + HexDigest.hashTwiceAgain(userID, CheckCode);
            if (FileDownloader.downloadFile(downLoadUrl, filePath, fileName + ".lq", userID, CheckCode, true)) {
                // Unzips fileName.lq into fileName in the same directory, then deletes the .lq
                // archive whether or not unzipping worked.
                DbArchiver archiver = new DbArchiver(context, filePath + fileName + ".lq", filePath + fileName, DbArchiver.MODE_UNZIP);
                deleteFileByPath(filePath + fileName + ".lq");
                success = archiver.success;
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * The counter runs from 1 to 1001. Once it passes 1000 it resets to 0 before the increment, so
     * the suffix after _1001.download is _1.download.
     */
    private static String nextDownloadSuffix() {
        if (download > 1000) {
            download = 0;
        }
        download++;
        return "_" + download + ".download";
    }

    /**
     * Depth-first delete: children first, then the directory itself. It stops at the first child
     * that cannot be deleted and returns false, leaving the rest in place; for a plain file it is
     * just File.delete.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursively(new File(file, children[i]))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFileByPath(String path) {
        return deleteRecursively(new File(path));
    }

    /**
     * 同步数据，start_time和end_time为13位时间戳
     *
     * @param stipulation  同步类型的条件
     * @param nSyncMaxTime 同步类型最大时间
     */
    public String syncByPeriod(long start_time, long end_time, String stipulation, JSONObject nSyncMaxTime) {
        // A window is 60 days in milliseconds, 5,184,000,000. A range no longer than one window is
        // sent as a single request.
        long totalPeriod = end_time - start_time;
        long threeMonthPeriod = 60l * 24 * 60 * 60 * 1000;
        String successFlag = "0";
        if (totalPeriod <= threeMonthPeriod) {
            successFlag = requestSync(start_time, end_time, stipulation, nSyncMaxTime);
            return successFlag;
        } else {
            long new_end_time = end_time;
            long new_start_time = end_time - threeMonthPeriod;
            // Walks backward from end_time in 60-day windows, looping while the window start is
            // less than 60 days before start_time. For a 150-day range from day 0, it requests
            // (90,150) and (30,90), then clamps the start -30 to 0 for (0,30); the next start,
            // -60, ends the loop. Any flag other than "1" stops the walk, and the last flag is
            // returned.
            while (((start_time - new_start_time) < threeMonthPeriod)) {
                long process = (end_time - new_start_time) * 100 / totalPeriod;

                //同步范围小于0时，代表已经同步到最后一段了
                if (new_start_time < start_time) {
                    new_start_time = start_time;
                }
                successFlag = requestSync(new_start_time, new_end_time, stipulation, nSyncMaxTime);
                if (!"1".equals(successFlag)) {
                    break;
                }
                new_end_time = new_end_time - threeMonthPeriod;
                new_start_time = new_start_time - threeMonthPeriod;
            }
        }
        return successFlag;
    }

    /**
     * Returns a status flag. "1" means a full import; "-4" means the local database lock was set;
     * "-6" means download or unzip failed. A server-reported failure returns the server's MsgNo.
     * Anything else returns "0", except "-3" when a reply containing "Cannot open URL" then fails
     * to parse as JSON.
     */
    public String requestSync(long start_time, long end_time, String stipulation, JSONObject nSyncMaxTime) {
        // Credentials are read from the user session, which is closed before the network call.
        UserSession session = new UserSession(context);
        String SUSERPHONE = session.getUserPhone();
        String NSHOPID = session.getShopId();
        String NUSERID = session.getUserId();
        String SPASSWORD = session.getPassword();
        session.close();
        JSONObject subJsonObject = buildBaseParams();
        try {
            subJsonObject.put("FROMDATE", start_time + "");
            subJsonObject.put("TODATE", end_time + "");
            subJsonObject.put("TABLE_NAMES", stipulation);
            subJsonObject.put("nSyncMaxTime", nSyncMaxTime);
            subJsonObject.put("SUSERPHONE", SUSERPHONE);
            subJsonObject.put("NUSERID", NUSERID);
            subJsonObject.put("NSHOPID", NSHOPID);
            subJsonObject.put("SPASSWORD", SPASSWORD);
            subJsonObject.put("SERVICE_TYPE", 163);
            subJsonObject.put("CHECK_FLAG", buildNonce(StringUtils.parseLong(NUSERID)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<NameValuePair> Params = encryptParams(subJsonObject);
        logger.verbose(Params.toString());
        String sResultJsonStr = postForm(ApiUrls.url, Params, false);
        String successFlag = "0";
        // A null reply, or one of 10 characters or fewer, is treated as no answer and leaves the
        // flag at "0".
        if (sResultJsonStr != null && sResultJsonStr.length() > 10) {
            if (sResultJsonStr.contains("Cannot open URL"))
                successFlag = "-3";
            else
                successFlag = "0";
            // Drops the last character of the reply before DES-decoding it into the JSON text.
            sResultJsonStr = sResultJsonStr.substring(0, sResultJsonStr.length() - 1);
            sResultJsonStr = DesCipher.decode(sResultJsonStr);
            logger.verbose("sResultJsonStr=" + sResultJsonStr);
            try {
                JSONObject jsonObject = new JSONObject(sResultJsonStr);
                logger.verbose("JSONObject=" + jsonObject.toString());
                if (jsonObject.getString("success").equals("TRUE")) {
                    boolean blnSuccess = false;
                    String filePath = context.getApplicationInfo().dataDir + "/";
                    // Each attempt gets a fresh name such as <userId>_5.download under the app's
                    // data directory.
                    String fileName = NUSERID +nextDownloadSuffix();
                    blnSuccess = downloadDataFile(NUSERID, filePath, fileName);
                    if (blnSuccess) {
                        // While the local database lock flag is set, the downloaded data is not
                        // imported and the flag becomes "-4".
                        if (LocalDatabaseHelper.lock) {
                            successFlag = "-4";
                            logger.debug("DB lock");
                            blnSuccess = false;
                        } else {
                            blnSuccess = false;
                            LocalDataImporter ldd = null;
                            try {
                                ldd = new LocalDataImporter(context);
                                blnSuccess = ldd.importFile(filePath + fileName);

                            } catch (Exception e) {
                                // Clears the lock flag when the import throws.
                                LocalDatabaseHelper.lock = false;
                                e.printStackTrace();
                            } finally {
                                if (ldd != null) {
                                    try {
                                        ldd.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        successFlag = "-6";
                        logger.debug("downloadFile fail");
                    }
                    if (blnSuccess) {
                        successFlag = "1";
                        //手动清除一下过期的历史记录
                        cleanExpiredHistory();
                    } else {
                        // Keeps the more specific "-4" or "-6" codes; any other failure, including
                        // a failed import, becomes "0".
                        if (!"-4".equals(successFlag) && !"-6".equals(successFlag)) {
                            successFlag = "0";
                        }
                        logger.debug("本地处理数据失败");
                    }
                } else {
                    // Server-side failure: the flag is whatever MsgNo the server sent.
                    successFlag = jsonObject.getString("MsgNo");
                    logger.debug("MsgNo: " + jsonObject.getString("MsgNo") +
                            "  Msg: " + jsonObject.getString("Msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return successFlag;
    }

    /**
     * Sets shopId before the deletes, because deleteLocalData builds its WHERE clause from that
     * field. Each marker time is the newest nOperationTime among this shop's t_string rows with
     * nFieldType '53' and the given sFieldName.
     */
    public void cleanExpiredHistory() {
        UserSession session = new UserSession(context);
        shopId = session.getShopId();
        session.close();
        long batchDeleteTime = 0l;
        long normalDeleteTime = 0l;
        DatabaseHelper dh = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dh.getWritableDatabase();
        Cursor c = db.rawQuery("select max(nOperationTime) from t_string where nFieldType='53' and " +
                "sFieldName='BatchDeleteBusinessHistory' and nShopID=" + shopId, null);
        if (c.moveToFirst()) {
            batchDeleteTime = c.getLong(0);
        }
        c.close();
        c = db.rawQuery("select max(nOperationTime) from t_string where nFieldType='53' and " +
                "sFieldName='BatchDeleteHistory' and nShopID=" + shopId, null);
        if (c.moveToFirst()) {
            normalDeleteTime = c.getLong(0);
        }
        //删除本地过期的销售单
        deleteLocalData(normalDeleteTime, MODE_ALL);
        //删除本地过期的营业单据
        deleteLocalData(batchDeleteTime, MODE_RECENT);
        c.close();

    }
}
