/*
 * Deprecated subclass of HookResult whose constructors pass the flag, code and message to the
 * parent constructor.
 */
package app.error;

import app.hook.core.HookResult;

@Deprecated
public class LegacyException extends HookResult {
    public LegacyException(boolean result, int code, String message) {
        super(result, code, message);
    }

    public LegacyException(boolean ok, int code, String message, Throwable exception) {
        super(ok, code, message);
    }
}
