package com.alibaba.mobileim.aop.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.message.Conversation;

import com.alibaba.mobileim.aop.Plugin;

/**
 * 用于为Fragment创建View
 *
 */
public interface ViewInterceptor extends Plugin {
    /**
     * @return 创建的View
     */
    View createView(Fragment fragment, Context context, LayoutInflater inflater, Conversation conversation);
}
