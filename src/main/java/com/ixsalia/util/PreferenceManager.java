package com.ixsalia.util;

/**
 * 店铺与当前用户的设置，权限规则读取的部分（IxsaliaPreferenceManager 实现）
 */
public interface PreferenceManager {

    String getUserId();

    /**
     * 当前用户的级别（角色）代码，如老板 150001
     */
    String getLevelCode();
}
