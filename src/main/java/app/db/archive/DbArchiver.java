/*
 * Zips one file into an archive, or unzips an archive into one file, doing all the work inside the
 * constructor, with the mode argument choosing which. A caller builds an instance with a source
 * path, a target path and one of the three mode constants, then reads the public success flag.
 * Zipping copies the source in 8 KB chunks into a single entry. That entry is named either after
 * the source path's last segment or after a fixed name. Unzipping writes the bytes of every entry,
 * one after another, into the same target file.
 */
package app.db.archive;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class DbArchiver {
    /**
     * Fixed entry name for MODE_ZIP_DB_NAME, so the entry name does not depend on what the source
     * file is called.
     */
    private static String DB_ENTRY_NAME = "ixsalia.db";
    // zip the source file under its own file name
    public static int MODE_ZIP_SOURCE_NAME = 0;
    // unzip the archive into the target file
    public static int MODE_UNZIP = 1;
    // zip the source file under DB_ENTRY_NAME
    public static int MODE_ZIP_DB_NAME = 2;

    public File targetFile = null;
    /**
     * Stays false if mode matches none of the three constants; any caught exception sets it back
     * to false.
     */
    public boolean success = false;

    public DbArchiver(Context context, String mSourceFilePath, String mTargetFilePath, int mode) {

        if (mode == MODE_ZIP_SOURCE_NAME){
            try (FileInputStream in = new FileInputStream(mSourceFilePath);
                 FileOutputStream out = new FileOutputStream(mTargetFilePath);
                 ZipOutputStream mZipOutputStream = new ZipOutputStream(new BufferedOutputStream(out))) {
                // Keeps the text after the last '/', e.g. "/data/app.db" gives "app.db"; with no
                // slash, lastIndexOf returns -1 and the whole path becomes the entry name.
                int lastIndex= mSourceFilePath.lastIndexOf("/");
                String srcFileName = mSourceFilePath.substring(lastIndex+1);
                ZipEntry mZipEntry = new ZipEntry(srcFileName);
                mZipOutputStream.putNextEntry(mZipEntry);
                int len = 0;
                byte buf[] = new byte[8 * 1024];
                // read returns -1 at end of file, which ends the loop; each chunk of len bytes is
                // compressed into the open entry.
                while( ( len = in.read(buf) ) > 0 ){
                    mZipOutputStream.write(buf,0,len);
                }
                mZipOutputStream.closeEntry();
                // Closing here, before success is set, writes the archive's trailing directory, so
                // a failure at that point is caught and leaves success false.
                mZipOutputStream.close();
                in.close();
                success = true;

            } catch (Exception e) {
                // The exception is printed and not rethrown, so the caller learns of the failure
                // only through success.
                success = false;
                e.printStackTrace();
            }

        }

        if (mode == MODE_UNZIP){

            // Declared outside the try so the finally block can close whichever streams were
            // actually opened.
            FileInputStream in = null;
            ZipInputStream mZipInputStream = null;
            FileOutputStream out = null;
            try {
                in = new FileInputStream(mSourceFilePath);
                mZipInputStream = new ZipInputStream(new BufferedInputStream(in));
                // Opening the target truncates any existing file, even when the archive later
                // proves empty or unreadable.
                out = new FileOutputStream(mTargetFilePath);
                ZipEntry mZipEntry;
                // every entry is written into the same target file
                while( ( mZipEntry = mZipInputStream.getNextEntry() ) != null ){
                    String srcFileName = mZipEntry.getName();
                    int len = 0;
                    byte buf[] = new byte[8 * 1024];
                    // Ends at -1, the end of the current entry, and also on a zero-length read.
                    while((len = mZipInputStream.read(buf)) != -1 && len != 0){
                        out.write(buf, 0, len);
                    }
                    // Set after each finished entry, so an archive with no entries leaves success
                    // false.
                    success = true;
                }

            } catch (Exception e) {
                success = false;
                e.printStackTrace();

            }finally {

                // Each close has its own try, so one failing close does not skip the others.
                try {
                    if (mZipInputStream != null){
                        mZipInputStream.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (out != null){
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (in != null){
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }

        if (mode == MODE_ZIP_DB_NAME) {
            try (FileInputStream in = new FileInputStream(mSourceFilePath);
                 FileOutputStream out = new FileOutputStream(mTargetFilePath);
                 ZipOutputStream mZipOutputStream = new ZipOutputStream(new BufferedOutputStream(out))) {
                // Uses the fixed name whatever the source path is, unlike MODE_ZIP_SOURCE_NAME.
                ZipEntry mZipEntry = new ZipEntry(DB_ENTRY_NAME);
                mZipOutputStream.putNextEntry(mZipEntry);
                int len = 0;
                byte buf[] = new byte[8 * 1024];
                while( ( len = in.read(buf) ) > 0 ){
                    mZipOutputStream.write(buf,0,len);
                }
                mZipOutputStream.closeEntry();
                mZipOutputStream.close();
                in.close();
                success = true;

            } catch (Exception e) {
                success = false;
                e.printStackTrace();
            }

        }
    }



}
