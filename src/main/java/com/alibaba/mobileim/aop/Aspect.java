package com.alibaba.mobileim.aop;

/**
 * Marker type of the objects that forward a chat screen's calls to its Plugin.
 */
public interface Aspect {
}
