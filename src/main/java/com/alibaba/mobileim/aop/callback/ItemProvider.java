package com.alibaba.mobileim.aop.callback;

import com.alibaba.mobileim.aop.Plugin;

/**
 * 为会话列表提供items需要展示的菜单
 */
public interface ItemProvider extends Plugin {
    /**
     * 获得items menu的xml的id，
     * 例如R.menu.items
     */
    public int getMenuId();
}
