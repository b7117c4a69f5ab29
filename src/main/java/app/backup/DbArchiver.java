/*
 * Compresses one file into a single-entry zip archive, or extracts matching entries from a zip,
 * doing all the work inside the constructor and recording the outcome in the public succeeded
 * field. The mode argument selects one of three branches: zip under the source's own file name,
 * unzip entries whose names end in a given extension, or zip under the fixed entry name. Callers
 * construct an instance and then read succeeded.
 */
package app.backup;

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

/**
 * 单个文件的 zip 压缩与解压
 */
public class DbArchiver {
    /**
     * These values are compared with the zipOrUnzip argument; a value matching none of them makes
     * the constructor do nothing, leaving succeeded false.
     */
    public static int MODE_ZIP = 0;
    public static int MODE_UNZIP = 1;


    public static int MODE_ZIP_NAMED = 2;
    private static  String DB_FILE_NAME = "ixsalia.db" ;//MODE_ZIP_NAMED 时压缩包内的条目名称

    public File outputFile = null;
    public boolean succeeded = false;

    /**
     * 压缩或解压文件，结果记录在 succeeded 中
     * @param context
     * @param inputFile 要压缩或解压的源文件
     * @param outputFile 压缩或解压后的文件
     * @param dirName 解压时要提取的条目扩展名
     * @param zipOrUnzip 0为zip压缩，1为解压，2为以固定条目名压缩
     */
    public DbArchiver(Context context, String inputFile, String outputFile, String dirName, int zipOrUnzip) {
        if (zipOrUnzip == MODE_ZIP) {

            try (FileInputStream inputStream = new FileInputStream(inputFile);
                 FileOutputStream outputStream = new FileOutputStream(outputFile)) {

                ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(outputStream));

                // 条目名取源文件的文件名
                String name = inputFile.substring(inputFile.lastIndexOf("/") + 1);

                ZipEntry entry = new ZipEntry(name);
                out.putNextEntry(entry);

                byte buffer[] = new byte[8192];
                int count;

                while ((count = inputStream.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
                out.closeEntry();
                // Closing the ZipOutputStream writes the zip central directory and flushes the
                // buffer, so the archive is complete before the try block ends; the
                // FileOutputStream it wraps is closed again by try-with-resources, which is
                // harmless.
                out.close();
                inputStream.close();
                succeeded = true;
            }catch (Exception e){
                succeeded = false;
                e.printStackTrace();
            }
        }


        if (zipOrUnzip == MODE_UNZIP) {
            // 对源文件解压
            FileInputStream inputStream = null;
            ZipInputStream zis = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(inputFile);
                zis = new ZipInputStream(new BufferedInputStream(inputStream));
                // The output file is opened, and truncated, before any entry is examined, so it
                // exists even when no entry matches.
                outputStream = new FileOutputStream(outputFile);
                ZipEntry ze = null; // 循环读取压缩包内所有子文件和子目录的对象
                while ((ze = zis.getNextEntry()) != null) {
                    String fileName = ze.getName();
                    // With dirName "db", an entry named "data/x.db" matches because it ends in
                    // ".db"; every matching entry is written to the same output stream, so two
                    // matches are concatenated into one file.
                    if (fileName.endsWith("." + dirName)) {
                        byte buffer[] = new byte[8192];
                        int count;
                        // ZipInputStream.read returns -1 at the end of the current entry rather
                        // than the end of the archive, so this loop copies exactly one entry.
                        while ((count = zis.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, count);
                        }
                        // This flag turns true only after a matching entry is copied; an archive
                        // with no match finishes normally with succeeded still false.
                        succeeded = true;
                    }
                }
            } catch (Exception e) {
                succeeded = false;
                e.printStackTrace();
            } finally {
                if (zis != null) {
                    try {
                        zis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // 使用固定的条目名压缩
        if (zipOrUnzip == MODE_ZIP_NAMED) {

            try (FileInputStream inputStream = new FileInputStream(inputFile);
                 FileOutputStream outputStream = new FileOutputStream(outputFile)) {

                ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(outputStream));

                // Unlike MODE_ZIP, the entry name ignores the source path, and because it ends in
                // ".db", MODE_UNZIP with dirName "db" will find it.
                String name = DB_FILE_NAME;

                ZipEntry entry = new ZipEntry(name);
                out.putNextEntry(entry);

                byte buffer[] = new byte[8192];
                int count;

                while ((count = inputStream.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
                out.closeEntry();
                out.close();
                inputStream.close();
                succeeded = true;
            }catch (Exception e){
                succeeded = false;
                e.printStackTrace();
            }
        }
    }
}
