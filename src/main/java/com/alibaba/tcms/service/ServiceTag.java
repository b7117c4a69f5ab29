package com.alibaba.tcms.service;

/**
 * 服务事件标记接口
 * Marker interface.
 */

public interface ServiceTag {
}
