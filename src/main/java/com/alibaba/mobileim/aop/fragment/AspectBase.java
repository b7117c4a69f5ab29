package com.alibaba.mobileim.aop.fragment;

import com.alibaba.mobileim.aop.Aspect;
import com.alibaba.mobileim.aop.Plugin;

public class AspectBase<P> implements Aspect {
    protected final P target;
    // Plugin the calls are forwarded to; not assigned in this class.
    private Plugin delegate;

    public AspectBase(P target) {
        this.target = target;
    }

    /**
     * Can be null; instanceof is false for null, so subclasses then return their fallbacks.
     */
    public Plugin getDelegate() {
        return delegate;
    }
}
