package com.ixsalia.opentable.common;

import app.pay.settings.PosSettings;

/**
 * Static helpers of the open-table (table ordering) mode: how this POS reaches the table service,
 * through the cloud or a LAN host, as stored in PosSettings.
 */
public class OpenTableUtils {

    /** The selected connection of the open-table service (PosSettings.getSelectConnect). */
    public static int getTableMode() {
        return PosSettings.getInstance().getTableMode();
    }

    /** The address of the LAN host POS; empty when none is known. */
    public static String getLanServerAddress() {
        return PosSettings.getInstance().getServerAddress();
    }

    /** The tables are served by a POS in the shop's LAN. */
    public static boolean isLanMode() {
        return PosSettings.getInstance().isLanMode();
    }

    /** The tables are served by the cloud service. */
    public static boolean isInternetMode() {
        return PosSettings.getInstance().isCloudEnabled();
    }

    /** This POS runs the LAN server. */
    public static boolean isHostDevice() {
        return PosSettings.getInstance().isHostDevice();
    }

    public static boolean isOpenTableEnabled() {
        return PosSettings.getInstance().isOpenTableEnabled();
    }

    /**
     * Called before the main screen opens after login: the settings copied from the login
     * (shop id) are read again, so the table service is reached for the account now logged in.
     */
    public static void prepare() {
        PosSettings.getInstance().reload();
    }
}
