package com.ixsalia.message;

import com.ixsalia.pos.hardware.RootUrlParameter;

/**
 * Names of the message topics and of the OSS bucket that holds the messages. A message for this
 * device is an object in the bucket whose key starts with "shopId-topic-deviceId-" (see
 * MessageHelper.getPrefix); the four topics are the ones MessageManager dispatches.
 */
public final class MessageTopics {

    public static final MessageTopics INSTANCE = new MessageTopics();

    /** OSS endpoint of the region the bucket is in; the host follows the server type. */
    public final String endpoint = "http://" + RootUrlParameter.ossHost;
    /** Bucket the message objects are written to. */
    public final String bucketName = "pos-message";

    /** Online (cloud) data changes that other devices of the shop have to pull. */
    public final String onlineSync = "ONLINE_SYNC";
    /** Base-table changes. */
    public final String sync = "SYNC";
    /** Notices for the shop (shown to the staff). */
    public final String alert = "ALERT";
    /** Table opened, moved or cleared on another device. */
    public final String openTable = "OPEN_TABLE";

    private MessageTopics() {
    }

    /** All topics, in the order RequestMessageService polls them. */
    public String[] all() {
        return new String[]{onlineSync, sync, alert, openTable};
    }
}
