/*
 * Outcome of a hook run: a success flag, one error code, a message and an optional cause.
 */
package app.hook.core;

public class HookResult {

    /**
     * The codes are static ints that are not final; the value 3 is not assigned.
     */
    public static int NO_ERROR = 0;
    public static int ERROR_INIT = 1;
    public static int ERROR_HOOK = 2;
    public static int ERROR_RESOURCE = 4;
    public static int ERROR_ASSET = 5;
    public static int ERROR_CALLBACK = 6;
    public static int ERROR_ALL_FAILED = 7;

    private boolean result;
    private int errorCode;
    private String message;
    private Throwable cause;

    public HookResult(boolean result, int errorCode, String message) {
        this.result = result;
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns the constructor's flag independently of errorCode; runAll passes true even with
     * ERROR_ALL_FAILED.
     */
    public boolean isSuccess() {
        return this.result;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Only this constructor sets cause, and no method here reads it.
     */
    public HookResult(boolean result, int errorCode, String message, Throwable cause) {
        this.result = result;
        this.errorCode = errorCode;
        this.message = message;
        this.cause = cause;
    }
}
