package app.transfer;

import android.os.Handler;
import android.os.Message;

import app.oss.MultiThreadDownloader;
import app.crypto.StreamCopier;
import app.transfer.mime.MimeType;
import app.transfer.model.ByteRange;
import app.transfer.model.ObjectMeta;
import app.transfer.request.BaseRequest;
import app.transfer.request.DownloadRequest;
import app.transfer.request.ObjectSummaryRequest;
import app.transfer.request.UploadRequest;

import com.ixsalia.util.LogUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Instance bucket and key are set through the setters and are the ones every request carries.
 */
public class ObjectTransfer {
    private String bucketName;
    private String objectKey;

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    /**
     * Returns false on any exception, or when no stream is obtained; otherwise returns
     * writeStream's result.
     */
    public boolean downloadFile(String bucketName, String objectKey, String targetFile, int threadIndex, Handler handler) {
        boolean downloadResult = false;

        try {
            long start = System.currentTimeMillis();
            DownloadRequest request = new DownloadRequest(bucketName, objectKey);
            this.prepareRequest(request);
            InputStream inputStream = request.getInputStream();
            long end = System.currentTimeMillis();
            LogUtil.log("下载时长：", "download" + (end - start) + "date");
            if (inputStream != null) {
                downloadResult = this.writeStream(inputStream, bucketName, objectKey, targetFile, true, threadIndex, handler);
            }
        } catch (Exception e) {
        }

        return downloadResult;
    }

    /**
     * Returns null on any failure; only ServiceException is logged.
     */
    public ObjectMeta getObjectSummary(String bucketName, String objectKey) {
        try {
            ObjectSummaryRequest request = new ObjectSummaryRequest(bucketName, objectKey);
            this.prepareRequest(request);
            return request.getResult();
        } catch (ServiceException e) {
            LogUtil.log("getObjectSummary", e.toString());
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Every failure reaches the caller as ServiceException; other exceptions are wrapped and get
     * code "Non-OSS-Error".
     */
    public String uploadFile(String bucketName, String objectKey, String localFile) {
        try {
            // MimeType.toString yields the MIME string, here "application/x-director".
            UploadRequest request = new UploadRequest(bucketName, objectKey, MimeType.DIR.toString(), localFile);
            request.setFilePath(localFile);
            this.prepareRequest(request);
            return request.getResult();
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceException(e);
        }
    }

    /**
     * Truncates or creates targetFile and always closes inputStream, so the caller must not reuse
     * it. Returns false on file or I/O errors.
     */
    public boolean writeStream(InputStream inputStream, String bucketName, String objectKey, String targetFile, boolean sharedFlag, long rangeEnd, Handler mHandler) {
        FileOutputStream fileOutputStream = null;
        try {
            long start = System.currentTimeMillis();
            boolean baoCun = false;
            fileOutputStream = new FileOutputStream(targetFile);
            // Runs only when the caller passes true and MultiThreadDownloader.sharedFlag is set;
            // baoCun only changes the log line.
            if (sharedFlag && MultiThreadDownloader.sharedFlag) {
                baoCun = StreamCopier.copy(inputStream, fileOutputStream, MultiThreadDownloader.sharedTarget);
            }
            byte[] tmp = new byte[1024];
            int hasRead = 0;
            int i = 0;
            int chunkCount = 0;
            while ((hasRead = inputStream.read(tmp)) != -1) {
                // i counts bytes written so far as an int.
                i += hasRead;
                fileOutputStream.write(tmp, 0, hasRead);
                // report progress every 500 chunks and once the expected size is reached
                if (mHandler != null && rangeEnd > 0 && (chunkCount % 500 == 0 || i == rangeEnd )) {
                    Message mMessage = new Message();
                    mMessage.what = 3;
                    mMessage.obj = "download";
                    // Values are in thousands of bytes: rangeEnd 2,500,000 gives arg2 = 2500.
                    mMessage.arg1 = i / 1000;
                    mMessage.arg2 = (int) (rangeEnd / 1000);
                    mHandler.sendMessage(mMessage);
                }
                chunkCount++;
            }
            long end = System.currentTimeMillis();
            LogUtil.log("保存文件时长：", "save::" + (baoCun ? "aa=="  : "bb--") + (end - start));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public boolean downloadRange(String bucketName, String objectKey, String targetFile, ByteRange<Integer> range, Handler mHandler) {
        boolean downloadResult = false;

        try {
            long start = System.currentTimeMillis();
            DownloadRequest request = new DownloadRequest(bucketName, objectKey);
            // The range is set after the bucket and key have been copied onto the request.
            this.prepareRequest(request);
            request.setRange(range);
            InputStream inputStream = request.getInputStream();
            long end = System.currentTimeMillis();
            LogUtil.log("下载时长：" + String.valueOf(range.getStart()) + "to" + String.valueOf(range.getEnd()),
                    "download" + (end - start));
            if (inputStream != null) {
                // Only the part starting at byte 0 asks for the shared copy.
                this.writeStream(inputStream, bucketName, objectKey, targetFile, range.getStart() == 0, range.getEnd(), mHandler);
                downloadResult = true;
            }
        } catch (Exception e) {
        }

        return downloadResult;
    }

    /**
     * Overwrites the request's bucket and key with this instance's fields.
     */
    private void prepareRequest(BaseRequest request) {
        request.setBucketName(this.bucketName);
        request.setObjectKey(this.objectKey);
    }
}
