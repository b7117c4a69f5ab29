package com.alibaba.tcms.listener;

/**
 * 监听器标记接口
 * Marker interface.
 */

public interface ListenerMarker {

}
