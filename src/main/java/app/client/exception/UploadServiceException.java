package app.client.exception;

/**
 * An upload that the storage service refused (no such bucket, access denied).
 */
public class UploadServiceException extends Exception {
    public UploadServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
