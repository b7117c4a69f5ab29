/*
 * Writes a log string to a timestamped path, then hands that path and a zip path to the channel
 * uploader and returns its result. Files go under /openim/ on external storage when it is mounted,
 * and otherwise under the app's files directory. On failure both paths are deleted. The zip name
 * is kept in a static field for getFileName.
 */
package im.log;

import android.content.Context;
import android.os.Environment;

import com.alibaba.mobileim.channel.network.b_2;
import com.alibaba.mobileim.channel.util.e_2;
import com.alibaba.mobileim.channel.util.j;
import com.alibaba.mobileim.channel.util.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUploader {
    private static String filename;
    private static final String logDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/openim/";

    public static b_2 upload(String log, Context context) {
        // A null context returns null before anything is written, even when external storage is
        // mounted.
        if (context == null) {
            LogUtil.e("LogUpload", "executeMonitor method context:" + context);
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());
        String filepath = logDirectory + timeStamp;
        String zipDirectory = logDirectory;
        String sdCardStatus = Environment.getExternalStorageState();
        if (sdCardStatus != null && sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
            File dirFile = new File(logDirectory);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
        } else {
            zipDirectory = context.getFilesDir().getAbsolutePath() + "/";
            filepath = zipDirectory + timeStamp;
        }
        filename = timeStamp + "_" + e_2.ye("last_user_id_for_log") + "_openim_monitor.zip";
        // The zip path uses the same base directory that the log file went to.
        StringBuilder output = new StringBuilder(zipDirectory);
        output.append(filename);
        LogUtil.i("LogUpload", output.toString());
        // log.getBytes encodes with the platform default charset.
        j.c(filepath, "log_monitor.log", log.getBytes());
        com.alibaba.mobileim.channel.e.a.b_2 fileUploader = new com.alibaba.mobileim.channel.e.a.b_2(output.toString(), filepath);
        b_2 result = fileUploader.Uv();
        // Only a failed upload deletes the files; after success they are left in place.
        if (!result.success) {
            j.deleteFile(new File(output.toString()));
            j.deleteFile(new File(filepath));
        }
        return result;
    }

    /**
     * Returns the name built by the latest upload that got past the context check, or null before
     * any such upload.
     */
    public static String getFileName() {
        return filename;
    }

}
