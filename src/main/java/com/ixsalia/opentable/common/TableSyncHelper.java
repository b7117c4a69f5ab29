package com.ixsalia.opentable.common;

/**
 * Entry point for open-table sync messages that arrive from the message channels (OSS polling
 * through TableMessageHandler, Redis through RedisMessageReceiver).
 */
public class TableSyncHelper {

    private TableSyncHelper() {
    }

    /**
     * The message is the DES-encoded JSON that MessageProcessThread decodes ("type" order or
     * table); it is worked on a thread of its own, so the caller's thread is not held.
     *
     * @param message 消息内容
     */
    public static void handleMessage(String message) {
        new MessageProcessThread(message).start();
    }
}
