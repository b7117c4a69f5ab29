package app.transfer.request;

import app.client.exception.UploadException;
import app.client.exception.UploadServiceException;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.hardware.RootUrlParameter;

/**
 * Puts one local file into the object storage (the OSS host of RootUrlParameter) under a bucket
 * and key, signed with the access key set on it. The content type is the caller's; the storage
 * keeps the file's bytes as they are.
 */
public class UploadRequest {
    private final String bucketName;
    private final String objectKey;
    private final String filePath;
    private String accessKeyId;
    private String accessKeySecret;

    public UploadRequest(String bucketName, String objectKey, String contentType, String filePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.filePath = filePath;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    /** Sends the file; blocks, so it runs on a worker thread. */
    public PutObjectResult getResult() throws UploadException, UploadServiceException {
        OSSClient client = new OSSClient(RootApplication.getApplication(), "https://" + RootUrlParameter.ossHost,
                new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret));
        try {
            return client.putObject(new PutObjectRequest(bucketName, objectKey, filePath));
        } catch (ClientException e) {
            throw new UploadException(e.getMessage(), e);
        } catch (ServiceException e) {
            throw new UploadServiceException(e.getMessage(), e);
        }
    }
}
