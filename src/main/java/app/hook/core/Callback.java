/*
 * Handler contract that HookCallback wraps; resultCache is a single static map shared across all
 * implementations.
 */
package app.hook.core;

import java.util.HashMap;

public interface Callback {
    HashMap<Integer, Integer> resultCache = new HashMap<>();

    void handle(HookParam hookParam) throws Throwable;
}
