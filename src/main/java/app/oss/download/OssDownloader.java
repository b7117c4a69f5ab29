package app.oss.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.util.UpgradeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import objectstorage.model.GetObjectRequest;
import objectstorage.model.ObjectContent;

/**
 * Downloads one object (an APK, a system update or a patch) from OSS into the upgrade folder,
 * under the object's own name: "upgrade.apk" becomes UpgradeUtil.getUpgradeFilePath(),
 * "ota/update.zip" the system update package. The handler then gets a message whose obj is "1"
 * when the file is complete and "0" when the download failed.
 */
public class OssDownloader {
    private static final String TAG = "OssDownloader";

    private static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";

    /** The bucket behind the image CDN (RootUrlParameter.cdnImageUrl + key serves its objects). */
    public static String cdnBucketName = "pos-cdn-image";

    private final Context context;

    public OssDownloader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The local file an object is downloaded to. */
    private static File getLocalFile(String objectName) {
        return new File(UpgradeUtil.getApkPath(), objectName);
    }

    /**
     * Blocking; runs on the caller's thread.
     *
     * @param token   security token (STS) that goes with the access key
     * @param timeout connection and read timeout in milliseconds
     */
    public void startDownload(Handler handler, String bucketName, String objectName, String token, int timeout) {
        boolean ok = download(bucketName, objectName, token, timeout);
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = ok ? "1" : "0";
            handler.sendMessage(msg);
        }
    }

    /**
     * Blocking upload of the local file as objectKey in bucketName; returns the object's CDN
     * address. Any failure is thrown, so the caller can tell it from success.
     */
    public String generateUrl(String bucketName, String objectKey, String localFile) throws ClientException, ServiceException {
        OSS oss = new OSSClient(context, "http://" + RootUrlParameter.ossHost,
                new OSSStsTokenCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET, null), new ClientConfiguration());
        oss.putObject(new PutObjectRequest(bucketName, objectKey, localFile));
        return RootUrlParameter.cdnImageUrl + objectKey;
    }

    private boolean download(String bucketName, String objectName, String token, int timeout) {
        ClientConfiguration conf = new ClientConfiguration();
        if (timeout > 0) {
            conf.setConnectionTimeout(timeout);
            conf.setSocketTimeout(timeout);
        }
        OSS oss = new OSSClient(context, "http://" + RootUrlParameter.ossHost,
                new OSSStsTokenCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET, token), conf);

        File target = getLocalFile(objectName);
        File part = new File(target.getPath() + ".part");
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            ObjectContent result = oss.getObject(new GetObjectRequest(bucketName, objectName));
            try (InputStream in = result.getContent(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // The finished file replaces an older one only when it is complete.
            if (target.exists() && !target.delete()) {
                return false;
            }
            return part.renameTo(target);
        } catch (ClientException | ServiceException | IOException e) {
            Log.e(TAG, bucketName + "/" + objectName + ": " + e);
            part.delete();
            return false;
        }
    }
}
