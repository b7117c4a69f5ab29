/*
 * Plugin that decides, per fragment and message, whether a menu is shown.
 */
package com.alibaba.mobileim.aop.callback;

import androidx.fragment.app.Fragment;

import app.message.Message2;

import com.alibaba.mobileim.aop.Plugin;

public interface MenuInterceptor extends Plugin{
	boolean isMenuVisible(Fragment fragment,Message2 msg);
}
