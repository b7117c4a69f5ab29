/*
 * Common base for outgoing request bodies; Moshi writes its final fields under snake_case keys,
 * and each subclass passes a versionId here before setting its own fields.
 */
package com.ixsalia.version.model;

import com.ixsalia.version.ui.AppInfo;
import com.squareup.moshi.Json;

public abstract class BaseRequest {
    @Json(name = "user_name") public final String username;
    @Json(name = "password") public final String password;
    @Json(name = "auth_type") public final String authType;
    @Json(name = "version") public final String version;
    @Json(name = "version_id") public final String versionId;
    @Json(name = "shop_id") public final String shop_id;
    @Json(name = "channel_id") public final String channelId;

    public BaseRequest(String versionId) {
        // AppInfo is read anew per construction, so each request carries the preferences stored
        // when it is built.
        AppInfo p = AppInfo.getProperties();
        this.username = p.userName;
        this.password = p.password;
        this.authType = p.authType;
        this.version = p.version;
        this.shop_id = p.shopId;
        this.channelId = p.channelId;
        this.versionId = versionId;
    }
}
