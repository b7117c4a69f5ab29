/*
 * Callbacks through which the controller sends the finished audio message and reports recording
 * state.
 */
package com.alibaba.mobileim.ui.chat.voice;

import app.message.Message2;

public interface RecordReply {
    void sendMessage(Message2 message);
    void cancelRecord();
    void showState(int state);
    void setState(int state);
}
