package app.core.sync.remote;

/**
 * A data sync with the server failed; the message says why (server message or result code).
 */
public class SyncException extends Exception {
    private final String code;

    public SyncException(String code, String message) {
        super(message);
        this.code = code;
    }

    /** The result code of the sync ("0" failed, "-3" no connection, "-4" database busy ...). */
    public String getCode() {
        return code;
    }
}
