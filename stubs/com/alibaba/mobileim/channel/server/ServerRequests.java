package com.alibaba.mobileim.channel.server;

import com.alibaba.mobileim.channel.ChannelMessageSender;
import com.alibaba.mobileim.channel.listener.TaskListener;

/**
 * Stand-in for the IM SDK channel's server requests (not served by any registry): a location
 * message and an account check go to the maker's IM server, which is not had here, so each fails
 * as with no connection (code -4).
 */
public class ServerRequests {
    public static void sendGeoMessage(ChannelMessageSender sender, String userId, String imgUrl, float scale, float level, float latitude,
                         float longitude, TaskListener listener) {
        if (listener != null) {
            listener.onError(-4, "no IM server");
        }
    }

    public static void checkAccount(String userId, TaskListener listener) {
        if (listener != null) {
            listener.onError(-4, "no IM server");
        }
    }
}
