/*
 * Plugin that supplies the list of ItemInfo entries for a fragment and its conversation, then
 * binds each entry back into that fragment.
 */
package com.alibaba.mobileim.aop.callback;

import androidx.fragment.app.Fragment;

import app.message.Conversation;

import com.alibaba.mobileim.aop.Plugin;
import com.alibaba.mobileim.aop.model.ItemInfo;

import java.util.List;

public interface ListInterceptor extends Plugin {
    List<ItemInfo> getItems(Fragment fragment, Conversation conversation);

    void bindItem(Fragment fragment, ItemInfo item, Conversation conversation);
}
