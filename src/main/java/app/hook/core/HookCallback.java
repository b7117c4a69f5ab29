/*
 * Adapts a Callback so that runAll can run every callback in a HookParam snapshot, in array order,
 * catching each failure separately.
 */
package app.hook.core;

class HookCallback {
    private final Callback instance;

    protected HookCallback(Callback callback) {
        this.instance = callback;
    }

    /**
     * One success is enough: hasError stays true only if every dispatch throws, including a
     * ClassCastException for a non-HookCallback element. An empty snapshot also reports
     * ERROR_ALL_FAILED, and the result flag is true in both outcomes.
     */
    protected final static HookResult runAll(HookParam hookParam) {
        boolean hasError = true;
        for (int i = 0; i < hookParam.callbacks.length; i++) {
            try {
                ((HookCallback) hookParam.callbacks[i]).dispatch(hookParam);
                hasError = false;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (hasError) {
            return new HookResult(true, HookResult.ERROR_ALL_FAILED, "All patch classes excute failed");
        }
        return new HookResult(true, HookResult.NO_ERROR, "");
    }

    protected void invokeDelegate(HookParam hookParam) throws Throwable {
        instance.handle(hookParam);
    }

    protected void dispatch(HookParam hookParam) throws Throwable {
        // Only a null hookParam fails this test, so null skips the delegate without error.
        if (hookParam instanceof HookParam) {
            invokeDelegate(hookParam);
        }
    }
}
