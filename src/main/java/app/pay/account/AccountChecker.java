package app.pay.account;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateFormat;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.tableorder.R;

import app.database.DatabaseHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Backup files of the app's database. A backup is a zip that holds the shop id it was made for
 * (entry "account") and the database file; a restore is refused for another shop.
 */
public class AccountChecker {
    private static final String ACCOUNT_ENTRY = "account";
    private static final String DATABASE_ENTRY = "ixsalia.db";

    private static File databaseFile(Context context) {
        return new File(context.getApplicationInfo().dataDir, DATABASE_ENTRY);
    }

    private static String shopId() {
        return RootApplication.getIxsaliaPreferenceManager().getShopId();
    }

    /** Writes the database, compressed, to path + zipName. */
    public static boolean createBackupFile(Context context, String sourceName, String zipName, String path) {
        return writeBackup(context, new File(path, zipName));
    }

    /**
     * Writes a new backup into directory dirName of devicePath, named after the shop and the time.
     */
    public static boolean backupFiles(Context context, String devicePath, String dirName, boolean auto) {
        return backupToDevice(context, devicePath, dirName, auto);
    }

    /** Path of the backup that backupToDevice wrote last. */
    public static String backupFilePath = "";

    /** Same as backupFiles; keeps the new file's path in backupFilePath. */
    public static boolean backupToDevice(Context context, String devicePath, String dirName, boolean auto) {
        if (devicePath == null) {
            return false;
        }
        File dir = new File(devicePath, dirName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        String name = shopId() + "_" + DateFormat.format("yyyyMMdd_HHmmss", System.currentTimeMillis()) + ".backup.lq";
        File target = new File(dir, name);
        if (!writeBackup(context, target)) {
            return false;
        }
        backupFilePath = target.getAbsolutePath();
        return true;
    }

    public static boolean isSdcardReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    private static boolean writeBackup(Context context, File target) {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target))) {
            zip.putNextEntry(new ZipEntry(ACCOUNT_ENTRY));
            zip.write(shopId().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(DATABASE_ENTRY));
            try (InputStream in = new FileInputStream(databaseFile(context))) {
                copy(in, zip);
            }
            zip.closeEntry();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return false;
        }
    }

    /**
     * Replaces the database with the one in directory/name. Gives the success text, else the
     * failure text, which ends with the wrong-account text when the backup is another shop's.
     */
    public static String loadBackupFile(Context context, String directory, String name) {
        String fail = context.getString(R.string.backup_load_file_fail);
        try (ZipFile zip = new ZipFile(new File(directory, name))) {
            ZipEntry account = zip.getEntry(ACCOUNT_ENTRY);
            ZipEntry database = zip.getEntry(DATABASE_ENTRY);
            if (account == null || database == null) {
                return fail;
            }
            String owner;
            try (InputStream in = zip.getInputStream(account)) {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                copy(in, bytes);
                owner = bytes.toString("UTF-8");
            }
            if (!owner.equals(shopId())) {
                return fail + context.getString(R.string.backup_load_file_load_fail_error_account);
            }
            DatabaseHelper.closeInstance();
            try (InputStream in = zip.getInputStream(database);
                 OutputStream out = new FileOutputStream(databaseFile(context))) {
                copy(in, out);
            }
            return context.getString(R.string.backup_load_file_success);
        } catch (IOException e) {
            e.printStackTrace();
            return fail;
        }
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * The files under directory whose names end with one of suffixes, each as {"name", "path"};
     * subdirectories are searched too when recursive, hidden files and folders only when
     * includeHidden.
     */
    public static ArrayList<HashMap<String, Object>> searchFiles(String directory, String[] suffixes, boolean recursive, boolean includeHidden) {
        ArrayList<HashMap<String, Object>> found = new ArrayList<>();
        File[] files = directory == null ? null : new File(directory).listFiles();
        if (files == null) {
            return found;
        }
        for (File file : files) {
            if (file.isHidden() && !includeHidden) {
                continue;
            }
            if (file.isDirectory()) {
                if (recursive) {
                    found.addAll(searchFiles(file.getPath(), suffixes, true, includeHidden));
                }
                continue;
            }
            for (String suffix : suffixes) {
                if (file.getName().toLowerCase(Locale.US).endsWith(suffix)) {
                    HashMap<String, Object> entry = new HashMap<>();
                    entry.put("name", file.getName());
                    entry.put("path", file.getPath());
                    found.add(entry);
                    break;
                }
            }
        }
        return found;
    }
}
