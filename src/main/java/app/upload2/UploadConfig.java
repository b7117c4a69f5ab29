/*
 * Holds mutable static settings for uploads: file extension, directory and database names, table
 * names, and server endpoints. The host, url and endpoint fields copy ServerUrls values once, when
 * this class is initialized, so later changes to ServerUrls do not reach them unless they are
 * reassigned.
 */
package app.upload2;

import com.ixsalia.pos.server.ServerUrls;

/**
 * 配置类，存放上传相关的配置项
 */

public class UploadConfig {

    public static String fileExtension = ".lq";

    public static String uploadDirName = "upload";

    /**
     * Final fixes only the array reference; its elements can still be replaced.
     */
    public static final String[] tableNames = { "t_role", "t_string", "t_window_access", "t_user" };

    public static String shareMessageTable = "SHARE_MESSAGE";

    public static String sconditionTable = "SCONDITION";

    public static String encryptDbName = "ixsalia_encrypt";

    public static String host = ServerUrls.serverHost;

    public static String url = ServerUrls.url;
    /**
     * Takes url's value at initialization, so reassigning url later leaves lib unchanged.
     */
    public static String lib = UploadConfig.url;

    public static String sendUrl = "https://" + UploadConfig.host + "/fileHttpSender.php";

    public static String backupUrl = "https://" + UploadConfig.host + "/fileHttpBackup.php";

    public static boolean bIsDebug = false;
    public static String debugTag = "debug";
    public static int nNotiNumber = 12345;
    public static String uploadDbName = "ixsalia_upload.db";

    public static String blankText = "";
    public static String blankPath = "";

    public static String apkFileName = "ixsalia.apk";

    public static String downloadDirName = "download";
}
