package com.alibaba.mobileim.aop.callback;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alibaba.mobileim.aop.Plugin;

/**
 * WebView相关的插件
 * 
 *
 */
public interface WebInterceptor extends Plugin{
    /**
     * 将要加载url时回调此方法
     *
     * @param url 将要加载的URL
     * @param sycnCookie 是否需要同步Cookie
     *
     */
	void onLoadUrl(Fragment fragment,String url, boolean sycnCookie);

    /**
     * 该方法用于判断是否处理该WebView
     *
     * @param webView WebView实例对象
     */
	boolean shouldHandleWebView(Fragment fragment,WebView webView);

}
