/*
 * Builds a lookup table from HttpMethod ordinals to branch numbers 1 to 5 (POST 1 through DELETE
 * 5), so code can switch on those numbers; any method not mapped keeps 0.
 */
package net.jalvovia.request;

import lib.app.sdk.core.http.constant.HttpMethod;

/**
 * 请求方法到分支序号的映射
 */
class HttpMethodSwitchMap {

    /**
     * Sized to the number of enum constants, so every ordinal is a valid index.
     */
    static final int[] METHOD_SWITCH_MAP = new int[HttpMethod.values().length];

    static {
        // Each entry has its own guard: if a constant is absent at runtime, NoSuchFieldError skips
        // only that entry and the rest still load.
        try {
            METHOD_SWITCH_MAP[HttpMethod.POST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[HttpMethod.PUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[HttpMethod.GET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[HttpMethod.HEAD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_SWITCH_MAP[HttpMethod.DELETE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }

}
