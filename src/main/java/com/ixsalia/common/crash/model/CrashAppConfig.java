/*
 * Supplies LQKVersion with this app's version and project settings through VersionProvider. Most
 * values are constants. The app secret comes from the r_channelID string resource, and the server
 * type comes from ServerConfig.
 */
package com.ixsalia.common.crash.model;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.tableorder.pos.hardware.ServerConfig;
import com.ixsalia.vip.R;

import java.util.HashMap;

class CrashAppConfig implements LQKVersion.VersionProvider {
    final CrashApplication application;

    CrashAppConfig(CrashApplication application) {
        this.application = application;
    }

    @Override
    public String getAppSecret() {
        // Because the value comes from the r_channelID resource, it follows the resource for the
        // current configuration.
        return application.getString(R.string.r_channelID);
    }

    @Override
    public int getServerType() {
        return ServerConfig.getServerType();
    }

    @Override
    public String getAppKey() {
        return "1.75";
    }

    @Override
    public boolean isProjectEnabled() {
        return false;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public int getProjectType() {
        return 2;
    }

    @Override
    public HashMap<String, Class<?>> getProjectIntentMapping() {
        // A new map is built on each call, holding one entry that maps "productList" to the
        // ProductList class.
        HashMap<String, Class<?>> mapping = new HashMap<>();
        mapping.put("productList", com.ixsalia.tableorder.product.ProductList.class);
        return mapping;
    }

    @Override
    public String getVersionName() {
        return "lqk";
    }
}
