/*
 * Holds the enabled flag and service class name in static fields. Every ClientConfig instance
 * therefore shares them, including the one PipelineInitializer creates.
 */
package com.ixsalia.dcb.api.client;

import dcb.support.lib.api.config.ConfigSource;

public class ClientConfig implements ConfigSource {
    private static boolean enabled = true;
    private static String serviceClassName = "com.ixsalia.agate.controller.ClientGet";

    public void setServiceClassName(String className) {
        serviceClassName = className;
    }

    public String getServiceClassName() {
        return serviceClassName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }
}
