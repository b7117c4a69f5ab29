/*
 * Snapshot of the account and client identity that BaseRequest copies into every request body.
 * getProperties builds a new immutable instance on each call, reading user name, password and shop
 * id through IxsaliaPreferenceManager over the RootApplication context and the channel id from a
 * string resource, while auth type and version are the fixed literals "0" and "1.0".
 */
package com.ixsalia.version.ui;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

public class AppInfo {
    public final String userName;
    public final String password;
    public final String authType;
    public final String version;
    public final String shopId;
    public final String channelId;

    /**
     * Private, so instances only come from getProperties.
     */
    private AppInfo(String userName, String password, String authType, String version,
                    String shopId, String channelId) {
        this.userName = userName;
        this.password = password;
        this.authType = authType;
        this.version = version;
        this.shopId = shopId;
        this.channelId = channelId;
    }

    public static AppInfo getProperties() {
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
        return new AppInfo(
                preferenceManager.getUserName(),
                preferenceManager.getPassword(),
                "0",
                "1.0",
                preferenceManager.getShopId(),
                RootApplication.getApplication().getString(R.string.r_channelID)
        );
    }
}
