package com.alibaba.mobileim.aop.callback;

import androidx.fragment.app.Fragment;

import app.message.Conversation;
import app.message.Message2;

import com.alibaba.mobileim.aop.Plugin;

/**
 * 元素被点击时的回调
 */
public interface ClickInterceptor extends Plugin {
    /**
     * 元素被点击后回调此方法
     *
     * @param fragment     产生回调的界面的fragment
     * @param msg          产生回调的消息
     * @param elementName  元素名称
     * @param conversation 此消息所对应的会话
     * @return 是否已处理
     */
    boolean onClick(Fragment fragment, Message2 msg, String elementName, Conversation conversation);
}
