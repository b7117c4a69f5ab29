/*
 * Carries context and extras to callbacks. The callback array is captured once at construction, so
 * later add or clear calls on the list are not seen here.
 */
package app.hook.core;

import android.content.Context;

import java.util.HashMap;

public class HookParam {
    public Context context;
    public HashMap<String, Object> extras;
    protected final Object[] callbacks;

    public HookParam(SnapshotList<HookCallback> callbackList) {
        this.callbacks = callbackList.getSnapshot();
    }
}
