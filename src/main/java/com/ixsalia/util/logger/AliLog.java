package com.ixsalia.util.logger;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One client of the app's remote event log: events are a name plus a flat map of fields (client
 * type, platform, shop, user, message, result). The remote log store (Aliyun log service) is not
 * part of this build, so {@link #upload} hands each event to the device log under the tag
 * "AliLog", one line per event.
 */
public class AliLog {

    /** Which app sends the event. */
    public enum ClientType {
        ANDROID_CLIENT("android_client"),
        ANDROID_RETAIL_CLIENT("android_retail_client");

        private final String value;

        ClientType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Where an event of AliLogHelper comes from. */
    public enum Platform {
        ANDROID_CLIENT("android_client");

        private final String value;

        Platform(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    static final String TAG = "AliLog";

    private final String clientType;
    private final String platform;
    private final String project;
    private final String logStore;

    private AliLog(Builder builder) {
        this.clientType = builder.clientType;
        this.platform = builder.platform;
        this.project = builder.project;
        this.logStore = builder.logStore;
    }

    /**
     * The fields every event carries: level (3 info, 6 error), type, shop, user, message and
     * result.
     */
    public Map<String, String> buildBaseInfo(int level, int type, String shopId, String userId, String message, String result) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("client_type", clientType);
        info.put("platform", platform);
        info.put("level", String.valueOf(level));
        info.put("type", String.valueOf(type));
        info.put("shop_id", shopId == null ? "" : shopId);
        info.put("user_id", userId == null ? "" : userId);
        info.put("message", message == null ? "" : message);
        info.put("result", result == null ? "" : result);
        info.put("time", String.valueOf(System.currentTimeMillis()));
        return info;
    }

    /** Sends one event with its fields. */
    public void upload(String event, Map<String, String> fields) {
        Log.i(TAG, project + "/" + logStore + " " + event + " " + fields);
    }

    public static class Builder {
        private String clientType = ClientType.ANDROID_CLIENT.getValue();
        private String platform = "android";
        private String project = "";
        private String logStore = "";

        /** The project and log store of the POS client. */
        public Builder useDefaultConfig() {
            project = "ixsalia-pos";
            logStore = "client-log";
            return this;
        }

        public Builder setClientType(ClientType type) {
            clientType = type.getValue();
            return this;
        }

        public Builder setClientType(Platform type) {
            clientType = type.getValue();
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public AliLog build() {
            return new AliLog(this);
        }
    }
}
