/*
 * Marker type with no methods, extended by callback-style interfaces such as TaskDispatcher.
 */
package com.alibaba.mobileim.channel.callback;

public interface BaseCallback {
    /**
     * 标记接口，本身不声明方法
     */
}
