/*
 * Downloads one file from a URL into a folder on a background AsyncTask. It can resume from a
 * partial ".download" file with an HTTP Range request, and it renames that file to the final name
 * once its length matches the expected size. startDownload cancels any earlier task and starts a
 * new one. onPreExecute checks connectivity and free space on the main thread and sets a ready
 * flag that doInBackground reads before doing any work. doInBackground returns an integer code
 * that onPostExecute turns into Listener callbacks, while writeStream publishes byte counts that
 * onProgressUpdate turns into percentages.
 */
package app.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import app.net.http.client.SdkHttpClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class DefaultDownloader implements Downloader {
    private Context mContext;
    private Listener mListener;
    private DownloadTask task;
    /**
     * Read buffer size, shared by the byte array and the BufferedInputStream in writeStream.
     */
    private final int BUFFER_SIZE = 1024 * 8; // 8K缓冲区
    /**
     * Extra free space of 2 MiB that must be available on top of the expected size before a
     * download may start.
     */
    private final long spaceReserve = 2 * 1024 * 1024; // 2M保留空间
    /**
     * DOWNLOAD_FAILURE means onPreExecute did not set ready, so the task never started;
     * onPostExecute sends no callback for it, because onPreExecute already reported the error.
     */
    private final int DOWNLOAD_FAILURE = 0;
    private final int DOWNLOAD_SUCCESS = 1;

    public DefaultDownloader(Context context) {
        // Only the application context is kept, so the downloader holds no reference to a
        // shorter-lived Context passed in.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Returns true as soon as any network reports CONNECTED or CONNECTING; a null manager or a
     * null array counts as no network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectMgr = (ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectMgr == null) {
            return false;
        }

        NetworkInfo[] networkInfo = connectMgr.getAllNetworkInfo();
        if (networkInfo != null) {
            for (int i = 0; i < networkInfo.length; i++) {
                if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED
                        || networkInfo[i].getState() == NetworkInfo.State.CONNECTING) {
                    return true;
                }
            }
        }
        return false;
    }

    public void startDownload(String fileUrl, String foldPath, long size) {
        // Only one task is tracked. A cancelled AsyncTask gets onCancelled instead of
        // onPostExecute, so the replaced task reports no result to the listener.
        if (task != null) {
            task.cancel(true);
        }

        task = new DownloadTask(foldPath, size);
        // Above Honeycomb the pooled executor lets this task run in parallel with other AsyncTasks
        // instead of queueing on the serial default executor.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[] {
                        fileUrl

                    });
        } else {
            task.execute(new String[] {
                fileUrl

            });
        }
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Takes the URL string as input, publishes Long pairs of (bytes on disk, expected total) as
     * progress, and returns an Integer result code.
     */
    class DownloadTask extends AsyncTask<String, Long, Integer> {
        private String saveDir = null;
        private HttpResponse response;
        private HttpGet request;
        private SdkHttpClient mClient;
        private long expectedSize;
        /**
         * finished ends the read loop in writeStream; ready is set only when every check in
         * onPreExecute passes.
         */
        private boolean finished = false;
        private boolean ready = false;
        private String targetPath;

        public DownloadTask(String saveDir, long expectedSize) {
            this.saveDir = saveDir;
            this.expectedSize = expectedSize;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Both checks return without setting ready, so doInBackground returns
            // DOWNLOAD_FAILURE; the error is reported here instead, with codes -3 and -2.
            if (!isNetworkAvailable()) {
                if (mListener != null) {
                    mListener.onError(-3, "网络异常，请稍后再试");
                }
                return;
            }

            long available = 0;
            File targetFoldFile = new File(saveDir);
            if (!targetFoldFile.exists()) {
                targetFoldFile.mkdirs();
            }

            // If StatFs cannot be built, available stays 0, so any non-negative expectedSize fails
            // the space check.
            StatFs statFs = null;
            try {
                statFs = new StatFs(targetFoldFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (statFs != null) {
                // Both factors are cast to long before multiplying to avoid int overflow; for
                // example, 1,000,000 blocks of 4096 bytes gives 4,096,000,000, which is beyond int
                // range.
                available = ((long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize());
            }

            // For example, an expected size of 10 MiB needs at least 12 MiB free.
            if (available < expectedSize + spaceReserve) {
                if (mListener != null) {
                    mListener.onError(-2, "系统空间不足");
                }
                return;
            }

            ready = true;
        }

        /**
         * Builds one line holding the last response's status code and all Via header values joined
         * by "||", logs it, and returns it for error messages; with no response it returns a fixed
         * placeholder.
         */
        private String describeResponse() {
            if (response == null) {
                return "HttpResponse is empty!";
            }
            StringBuilder response_info = new StringBuilder();
            response_info.append(" statusCode-->" + response.getStatusLine().getStatusCode());
            response_info.append(" Via-->");
            StringBuilder via = new StringBuilder();
            if (response.containsHeader("Via")) {
                Header[] headers = response.getHeaders("Via");
                for (Header header : headers) {
                    via.append(header.getValue()).append("||");
                }
                response_info.append(via.toString());
            } else {
                response_info.append("is empty!");
            }
            Log.d("DefaultDownloader", response_info.toString());
            return response_info.toString();
        }

        /**
         * Closes whichever of the stream and the file are non-null, then closes and clears the
         * shared client; every exit path of doInBackground after the client is created reaches
         * this method.
         */
        private void release(InputStream is, RandomAccessFile raf) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mClient != null) {
                mClient.close();
                mClient = null;
            }
        }

        /**
         * 写入文件
         * 
         * @return 1 成功, -6 文件读写错误, -7 网络错误
         */
        private int writeStream(InputStream is, RandomAccessFile raf) {
            if (is == null || raf == null) {
                return -6;
            }

            byte[] buffer = new byte[BUFFER_SIZE];
            BufferedInputStream bis = new BufferedInputStream(is, BUFFER_SIZE);
            FileChannel mFileChannel = null;
            int read_cnt = -1;
            long current_file_size = 0;
            try {
                mFileChannel = raf.getChannel();
                // Positioning at raf.length() is what makes resuming work; for a 200 response the
                // truncation to 0 happens before this call.
                mFileChannel.position(raf.length());
                while (!finished) {
                    try {
                        read_cnt = bis.read(buffer, 0, BUFFER_SIZE);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        return -7;
                    }
                    if (read_cnt != -1) {
                        try {
                            mFileChannel.write(ByteBuffer.wrap(buffer, 0, read_cnt));
                            // Progress uses the channel size, which counts all bytes on disk
                            // including resumed ones, not only the bytes read in this session.
                            current_file_size = mFileChannel.size();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            return -6;
                        }
                        publishProgress(current_file_size, expectedSize);
                    } else {
                        finished = true;
                    }
                }

                try {
                    // A body of the wrong total length returns -7 even though every read
                    // succeeded, and the .download file stays on disk for the next attempt.
                    if (expectedSize != raf.length()) {
                        return -7;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return -7;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return -6;
            } finally {
                // release closes is, raf and the client; bis and the channel are then closed as
                // well, since they wrap the same stream and file.
                release(is, raf);
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (mFileChannel != null) {
                    try {
                        mFileChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return DOWNLOAD_SUCCESS;
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Not ready means onPreExecute has already reported the problem through the listener.
            if (!ready) {
                return DOWNLOAD_FAILURE;
            }
            Log.d("DefaultDownloader", "start download");

            URL url = null;
            try {
                url = new URL(params[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return -5;
            }
            // The name is the last segment of the URL's file part (its path plus any query), and
            // the partial data sits beside the target with a .download suffix.
            String filename = new File(url.getFile()).getName();
            File targetFile = new File(saveDir, filename);
            File targetFileDown = new File(saveDir, filename + ".download");
            targetPath = targetFile.getAbsolutePath();
            long currentProgress = 0;

            // 判断文件是否已经下载完成
            if (targetFile.exists()) {
                if (expectedSize == targetFile.length()) {
                    publishProgress(expectedSize, expectedSize);
                    return DOWNLOAD_SUCCESS;
                }
            } 

            RandomAccessFile raf = null;
            InputStream is = null;
            mClient = SdkHttpClient.newInstance("DefaultDownloader");
            request = new HttpGet(params[0]);

            // 判断文件是否下载部分
            if (targetFileDown.exists()) {
                long lessesProgress = targetFileDown.length();
                if (lessesProgress > expectedSize) {
                    targetFileDown.delete();
                } else {
                    if (lessesProgress < expectedSize) {
                        request.addHeader("Range", "bytes=" + lessesProgress + "-");
                    }
                    currentProgress = lessesProgress;
                }
            }

            publishProgress(currentProgress, expectedSize);

            int code;
            // 未开启下载去下载文件
            if (currentProgress != expectedSize) {
                try {
                    response = mClient.execute(request);
                    is = response.getEntity().getContent();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    release(is, null);
                    return -7;
                }
                int status = response.getStatusLine().getStatusCode();
                // A 200 response carries the whole body, possibly because the Range header was
                // ignored, so the partial file is truncated before writing; a 206 response means
                // the range was honoured and data is appended.
                if (status != 200 && status != 206) {
                    release(is, null);
                    return -7;
                }
                try {
                    raf = new RandomAccessFile(targetFileDown, "rw");
                    if (status == 200) {
                        raf.setLength(0);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    release(is, raf);
                    return -6;
                }
                code = writeStream(is, raf);
            } else {
                // No request is made in this branch, but the client created above is still closed.
                release(null, null);
                code = DOWNLOAD_SUCCESS;
            }

            // 文件下载成功之后重命名文件
            if (code == DOWNLOAD_SUCCESS) {
                // Only a successful result promotes the .download file to the final name, so the
                // final name is used only for a file whose length matched.
                targetFileDown.renameTo(targetFile);
            }
            return code;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // Multiplies before dividing to keep integer precision: 4,000 of 10,000 bytes gives
            // 400,000 / 10,000 = 40. Anything over the total is capped at 100.
            int percent = (int) ((values[0] * 100) / values[1]);
            if (percent > 100) {
                percent = 100;
            }
            if (mListener != null) {
                mListener.onProgress(percent);
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == DOWNLOAD_FAILURE) {
                // 未开始下载, 不回调
            } else if (result == DOWNLOAD_SUCCESS) {
                if (mListener != null) {
                    mListener.onSuccess(targetPath);
                }
            } else {
                if (mListener != null) {
                    // Each message appends describeResponse. Code -5 is returned before any
                    // request is sent, so its message carries the placeholder text.
                    switch (result) {
                        case -5:
                            mListener.onError(-5, "url错误 CDN HEAD INFO: " + describeResponse());
                            break;
                        case -6:
                            mListener.onError(-6, "文件读写错误 CDN HEAD INFO: " + describeResponse());
                            break;
                        case -7:
                            mListener.onError(-7, "网络错误 CDN HEAD INFO: " + describeResponse());
                            break;
                    }
                }
            }
        }

    }
}
