/*
 * Builds the value with init on first get and caches it; peek returns it, or null, without
 * building.
 */
package com.ixsalia.common.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 只有在需要对象时再构建
 */
public abstract class LazyValue<T> {

    private T instance;

    @NonNull
    public T get() {
        if (instance == null) {
            instance = init();
        }
        return instance;
    }

    @Nullable
    public T peek() {
        return instance;
    }

    protected abstract T init();

}
