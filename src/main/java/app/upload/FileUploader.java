/*
 * Uploads a local file by building an UploadRequest from bucket, target name, the MimeType.DIR
 * string and the file's absolute path, then attaching the static key pair and calling getResult.
 */
package app.upload;

import android.util.Log;

import app.client.exception.UploadException;
import app.client.exception.UploadServiceException;
import app.transfer.mime.MimeType;
import app.transfer.request.UploadRequest;

import com.ixsalia.basic.LQKVersion;

import java.io.File;

public class FileUploader {

    private static String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private static String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";

    public static void upload(String bucketName, String uploadFileName, File file) throws UploadException, UploadServiceException {
        // The size is logged only when the project flag is set and the file exists, but the
        // request is still built either way, so file must be non-null.
        if (LQKVersion.isProjectEnabled() && file.exists()) {
            Log.d(FileUploader.class.getSimpleName(), "file size=" + file.length());
        }
        UploadRequest uploadRequest = new UploadRequest(bucketName, uploadFileName, MimeType.DIR.toString(), file.getAbsolutePath());

        uploadRequest.setAccessKeySecret(accessKeySecret);
        uploadRequest.setAccessKeyId(accessKeyId);

        // The value returned by getResult is not kept.
        uploadRequest.getResult();
    }
}
