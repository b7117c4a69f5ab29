package com.alibaba.mobileim.aop;

/**
 * Marker type of the chat screen's customization callbacks in aop.callback.
 */
public interface Plugin {
}
