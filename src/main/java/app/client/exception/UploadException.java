package app.client.exception;

/**
 * An upload that did not reach the storage service (file unreadable, no connection).
 */
public class UploadException extends Exception {
    public UploadException(String message) {
        super(message);
    }

    public UploadException(String message, Throwable cause) {
        super(message, cause);
    }
}
