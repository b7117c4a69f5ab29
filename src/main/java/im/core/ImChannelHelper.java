/*
 * Static bridge from kit-level calls to the channel's ServerRequests, used by ImKitFacade for
 * sending locations and checking accounts.
 */
package im.core;

import com.alibaba.mobileim.channel.listener.TaskListener;

public class ImChannelHelper {

    public static void sendGeoMessage(ImKitCore kit, String userId, String imgUrl, float scale, float level, float latitude, float longitude, TaskListener taskCallback) {

        // A null kit means no account is available, so no request is sent. The listener, if given,
        // gets error code 2 with an account-not-logged-in message.
        if (kit != null) {
            com.alibaba.mobileim.channel.server.ServerRequests.sendGeoMessage(kit.getConnection().getMessageSender(), userId, imgUrl, scale, level, latitude, longitude, taskCallback);
        } else if (taskCallback != null) {
            taskCallback.onError(2, "账号未登录");
        }

    }

    /**
     * Needs no kit, so this works before any login.
     */
    public static void checkAccount(String userId, TaskListener listener) {
        com.alibaba.mobileim.channel.server.ServerRequests.checkAccount(userId, listener);
    }

}
