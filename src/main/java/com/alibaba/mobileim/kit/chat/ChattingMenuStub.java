/*
 * Empty ChatCallbacks implementation that keeps a chat fragment reference and overrides nothing.
 */
package com.alibaba.mobileim.kit.chat;

import com.alibaba.mobileim.kit.chat.actions.ChatCallbacks;

class ChattingMenuStub implements ChatCallbacks {
    final ChattingFragment fragment;

    ChattingMenuStub(ChattingFragment chattingFragment) {
        this.fragment = chattingFragment;
    }
}
