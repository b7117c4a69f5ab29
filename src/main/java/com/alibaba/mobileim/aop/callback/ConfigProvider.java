package com.alibaba.mobileim.aop.callback;

import com.alibaba.mobileim.aop.Plugin;

/**
 * 会话列表的总体配置信息
 */
public interface ConfigProvider extends Plugin {
    /**
     * 总开关
     *
     * @return 是否启用自定义items的显示
     */
    boolean isEnabled();

    /**
     * 列数
     */
    public int getColumnCount();

    /**
     * 最大显示数量
     */
    public int getMaxCount();

    /**
     * 行数
     */
    public int getRowCount();

    /**
     * 缩放的比例
     */
    public float getScale();

    /**
     * 内边距
     */
    public int getPadding();

}
