package com.ixsalia.network;

/**
 * Outcome of one HTTP call: whether it succeeded, the error code of the server or of the
 * transport (0 when none) and the response text or error message.
 */
public class NetworkResponse {
    public final boolean success;
    public final int errorCode;
    public final String message;

    public NetworkResponse(boolean success, int errorCode, String message) {
        this.success = success;
        this.errorCode = errorCode;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "NetworkResponse{success=" + success + ", errorCode=" + errorCode + ", message=" + message + "}";
    }
}
