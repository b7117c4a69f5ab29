/*
 * Plugin that receives each touch event with its fragment and conversation, returning a boolean
 * for that event.
 */
package com.alibaba.mobileim.aop.callback;

import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import app.message.Conversation;

import com.alibaba.mobileim.aop.Plugin;

public interface TouchInterceptor extends Plugin{
  boolean onTouch(Fragment fragment, Conversation conversation, MotionEvent ev);
}
