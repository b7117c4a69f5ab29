/*
 * Adds to the dialog callbacks: binding a Message2 to a view, item selection, and data-change
 * notices.
 */
package com.alibaba.mobileim.kit.chat.callback;

import android.view.View;

import app.message.Message2;

public interface ChatPanelListener extends  ChatEventListener {
    void bindView(Message2 item, View view,final int position);
    void onItemSelected(int position);
    void onDataChanged();
}
