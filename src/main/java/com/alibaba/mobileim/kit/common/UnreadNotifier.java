package com.alibaba.mobileim.kit.common;

import im.core.ImKitFacade;

/**
 * The count of unread messages over all conversations, refreshed when a chat marks its own read.
 */
public class UnreadNotifier {
    private static final UnreadNotifier instance = new UnreadNotifier();

    private int unreadCount;

    public static UnreadNotifier getInstance() {
        return instance;
    }

    public void refresh() {
        unreadCount = ImKitFacade.getInstance().getContactStore().getTotalUnread();
    }
}
