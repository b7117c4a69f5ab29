/*
 * Global notice settings; a soundResId of zero selects the system default sound.
 */
package com.alibaba.tcms.notice;

public class NoticeConfig {

    /**
     * 默认小图标
     */
    public static int defaultIcon;

    /**
     * 自定义声音
     */
    public static int soundResId;

}
