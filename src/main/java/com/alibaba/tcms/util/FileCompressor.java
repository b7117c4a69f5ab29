/*
 * Writes a GZIP copy of one file. compressFile streams the source in 8192-byte chunks into a
 * GZIPOutputStream over the destination, returns without creating anything if the source is
 * missing, and passes any failure to Logger instead of throwing.
 */
package com.alibaba.tcms.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class FileCompressor {
    private static final String TAG = "b";

    /**
     * 功能:压缩单个文件为 GZIP 文件
     * @param srcFile -- 要被压缩的源文件
     * @param destFile -- 压缩后的 GZIP 文件
     */
    public static void compressFile(File srcFile, File destFile) {
        if (!srcFile.exists()) {
            return;
        }
        GZIPOutputStream gos = null;
        BufferedInputStream origin = null;
        try {
            gos = new GZIPOutputStream(new FileOutputStream(destFile));
            origin = new BufferedInputStream(new FileInputStream(srcFile));
            byte data[] = new byte[8192];
            int len = 0;
            // read returns -1 at end of file; only len bytes of each chunk are written, since the
            // last chunk is usually short.
            while ((len = origin.read(data, 0, 8192)) != -1) {
                gos.write(data, 0, len); // 将源文件的数据写入到 gzip的文件中
            }
        } catch (Exception e) {
            Logger.logThrowable(TAG, e);
        } finally {
            if (origin != null) {
                try {
                    origin.close(); // 关闭流
                } catch (IOException e) {

                }
            }
            if (gos != null) {
                try {
                    // Closing the GZIP stream writes its trailer, so the output is incomplete
                    // until this runs; close errors are ignored.
                    gos.close();
                } catch (IOException e) {

                }
            }
        }
    }

}
