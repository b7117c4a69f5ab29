package com.ixsalia.message;

import android.content.Context;

import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.util.HttpRequestUtil;

import java.util.HashMap;

/**
 * Sends a message of a topic to the other devices of the shop. The backend writes one message
 * object per registered device (see ReportDeviceTask) into the message bucket, where each device's
 * MessageManager finds it under its own prefix.
 */
public class MessageSender {

    private static MessageSender instance;

    private final Context context;

    private MessageSender(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MessageSender getInstance(Context context) {
        if (instance == null) {
            instance = new MessageSender(context);
        }
        return instance;
    }

    static String sendUrl() {
        return RootUrlParameter.interfaceUrl + "message/send";
    }

    /**
     * Blocking; call it off the main thread.
     *
     * @return the backend's answer, "-1" without network, "" when the request failed
     */
    public String send(String content, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopid", MessageHelper.getShopId());
        params.put("deviceid", MessageHelper.getDeviceIdentifier());
        params.put("devicetype", String.valueOf(MessageHelper.getDeviceType()));
        params.put("version", MessageHelper.getVersion());
        params.put("type", type);
        params.put("content", content);
        return HttpRequestUtil.post(sendUrl(), context, params);
    }
}
