package app.core.storage.crash;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and removes the crash reports that the app's uncaught-exception handler saves as files
 * (one stack trace per file).
 */
public class CrashHelper {

    /**
     * The text of the report at path, or null when there is no such file or it cannot be read.
     */
    public String readReport(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes the report file; true when it is gone.
     */
    public boolean deleteReport(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
