package app.debug.log;

import com.ixsalia.basic.RootApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Appends debug log entries to text files in the app's "log" folder; each entry ends with a
 * blank line. Failures to write are printed and otherwise ignored.
 */
public class FileLogger {

    private FileLogger() {
    }

    public static synchronized void write(String message, String fileName) {
        File dir = new File(RootApplication.getApplication().getFilesDir(), "log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName), true), StandardCharsets.UTF_8)) {
            writer.write(message);
            writer.write("\n\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
