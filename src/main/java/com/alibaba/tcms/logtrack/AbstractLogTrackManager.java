/*
 * Supplies the upload and ordering logic shared by log track managers. Subclasses choose the
 * files; sortByModifiedTime orders them oldest first. uploadFiles sends all chosen files in one
 * POST request to the configured upload URL, reports the error code and elapsed time to the log
 * backend, and deletes the files only when the upload succeeds. SizeLimitedFileFilter pairs a
 * FileMatcher with a running byte budget, so a directory listing stops taking files once the
 * budget is spent.
 */
package com.alibaba.tcms.logtrack;

import android.text.TextUtils;

import com.alibaba.tcms.http.FileAttachment;
import com.alibaba.tcms.http.HttpGetRequest;
import com.alibaba.tcms.http.HttpMethod;
import com.alibaba.tcms.http.HttpResponse2;
import com.alibaba.tcms.logupload.FileUtils;
import com.alibaba.tcms.logupload.LogBackendHolder;
import com.alibaba.tcms.server.EnvironmentManager;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public abstract class AbstractLogTrackManager implements LogTrackManager {

    /**
     * Sorts in place with a bubble sort, ascending by lastModified, so the newest file ends up
     * last. A pair is never swapped if either side is null, so nulls stay put and can break up the
     * order. For example, times [30,10,20] become [10,30,20] after the first pass and [10,20,30]
     * after the second.
     */
    protected void sortByModifiedTime(File[] rawLogFiles) {
        for (int i = 0; i < rawLogFiles.length; i++) {
            for (int j = rawLogFiles.length - 1; j > i; j--) {
                if (rawLogFiles[j] != null && rawLogFiles[j - 1] != null &&
                    rawLogFiles[j].lastModified() < rawLogFiles[j - 1].lastModified()) {
                    File raw = rawLogFiles[j];
                    rawLogFiles[j] = rawLogFiles[j - 1];
                    rawLogFiles[j - 1] = raw;
                }
            }
        }
    }

    public boolean uploadFiles(File[] uploadFiles) {
        if (uploadFiles != null && uploadFiles.length > 0) {
            // Attachments are keyed by file name, so two files with the same name keep only the
            // later one. The properties list every name as file0, file1 and so on for the tracking
            // event.
            Map<String, FileAttachment> attachmentMap = new HashMap<String, FileAttachment>();
            Properties properties = new Properties();
            int fileIdx = 0;
            for (File logFile : uploadFiles) {
                FileAttachment fileAttachment = new FileAttachment(logFile);
                attachmentMap.put(logFile.getName(), fileAttachment);
                properties.put("file" + fileIdx++, logFile.getName());
            }
            String serverUrl = EnvironmentManager.getInstance().getServerConfig().getUploadUrl();
            HttpGetRequest request = new HttpGetRequest(serverUrl, new HashMap<String, String>(), attachmentMap,
                HttpMethod.POST);
            long start = System.currentTimeMillis();
            HttpResponse2 response = request.execute();
            long consumeTime = System.currentTimeMillis() - start;
            // The error code and elapsed milliseconds are passed as strings.
            LogBackendHolder.getBackend().trackEvent("10", null, "fileUpload", response.getErrorCode() + "",
                consumeTime + "",
                properties, false);
            boolean uploadFinished = response.isSuccess();
            // Files are deleted only after a successful response, so a failed upload leaves them
            // in place for the next attempt.
            if (uploadFinished) {
                for (File logFile : uploadFiles) {
                    FileUtils.deleteFile(logFile);
                }
            }
            return uploadFinished;
        }
        // A null or empty array returns false without sending any request.
        return false;
    }

    // Accepts matching files as long as their total size stays below the given byte budget.
    static class SizeLimitedFileFilter implements FileFilter {
        /**
         * The budget is shared by every accept call on one instance, so each listing needs a new
         * filter.
         */
        private long remainingBytes;
        private FileMatcher callback;

        public SizeLimitedFileFilter(long allowBytes, FileMatcher callback) {
            this.remainingBytes = allowBytes;
            this.callback = callback;
        }

        @Override
        public boolean accept(File pathname) {
            if (TextUtils.isEmpty(pathname.getName())) {
                return false;
            }
            boolean res = false;
            // The check is strictly greater than. With 100 bytes left, a 100-byte file is
            // rejected, while a 60-byte file is accepted and leaves 40. Which files fit depends on
            // the order in which listFiles offers them.
            if (callback.matches(pathname) && remainingBytes > pathname.length()) {
                remainingBytes -= pathname.length();
                res = true;
            }
            return res;
        }
    }

}
