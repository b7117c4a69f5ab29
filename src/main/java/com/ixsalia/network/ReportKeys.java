package com.ixsalia.network;

import com.ixsalia.pos.server.ServerUrls;

/**
 * Field names of the usage reports sent to the backend, and the "settings" preference keys of
 * the logged-in user's account data. url is the report address; login appends the shop id.
 */
public class ReportKeys {

    public static String url = ServerUrls.url;

    // report fields
    public static final String SHOP_ID = "shop_id";
    public static final String USER_ID = "user_id";
    public static final String TIME = "time";
    public static final String TYPE = "type";
    public static final String STATUS = "status";
    public static final String COUNT = "count";
    public static final String UPLOAD_TIME = "upload_time";
    public static final String PLATFORM = "platform";
    public static final String CHANNEL = "channel";
    public static final String PROJECT_TYPE = "project_type";
    public static final String VERSION = "version";
    public static final String SOURCE = "source";
    public static final String EXTRA = "extra";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String DEVICE_INFO = "device_info";

    // request fields of the account calls
    public static final String KEY_USER_PHONE = "user_phone";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_PASSWORD = "password";

    // "settings" preference keys, shared with IxsaliaPreferenceManager
    public static final String USER_PASSWORD_KEY = "password";
    public static final String USER_PHONE_KEY = "userPhone";
    public static final String USER_NAME_KEY = "userName";
    public static final String MAIL_KEY = "mail";
    public static final String DEVICE_TOKEN_KEY = "deviceToken";
}
