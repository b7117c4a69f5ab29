package com.alibaba.mobileim.aop.callback;

import androidx.fragment.app.Fragment;

import app.message.Conversation;

import com.alibaba.mobileim.aop.Plugin;

/**
 * Plugin that picks, per conversation, the fragment type and container id, and decides whether a
 * given fragment may be attached or detached.
 */
public interface FragmentInterceptor extends Plugin {

    /**
     * 用于创建或判定指定的Fragment
     *
     * @param conversation 待创建或判定的Fragment对应的会话
     * @return Fragment type
     */
    int getFragmentType(Conversation conversation);

    /**
     * 判断某一条消息的展现容器id
     *
     * @param conversation 对应的会话
     */
    int getContainerId(Conversation conversation);

    /**
     * 判定指定的Fragment是否可附加
     *
     * @param fragment     待判定的Fragment
     * @param conversation 该Fragment对应的会话
     */
    boolean isAttachable(Fragment fragment, Conversation conversation);

    /**
     * 判定指定的Fragment是否可分离
     *
     * @param fragment     待判定的Fragment
     * @param conversation 该Fragment对应的会话
     */
    boolean isDetachable(Fragment fragment, Conversation conversation);
}
