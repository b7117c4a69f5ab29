/*
 * Keeps the server IP for the connect flow in an AppInitializer connection. The constructor seeds
 * that connection from POS settings, the stored shop id and the LAN-mode flag. getIp, saveIp and
 * close each forward to the connection.
 */
package com.ixsalia.opentable.common.connect

import android.content.Context
import android.text.TextUtils

import app.pay.settings.PosSettings
import app.debug.log.AppInitializer

import com.ixsalia.opentable.common.OpenTableUtils
import com.ixsalia.util.IxsaliaPreferenceManager

/**
 * 持久化
 */
class ConnectConfigImpl(ctx: Context) : ConnectModel {

    private val connection = AppInitializer(ctx)

    init {
        val pos = PosSettings.getInstance()
        val lastIp = pos.getServerIp()
        val lqm = IxsaliaPreferenceManager(ctx)
        // An empty stored IP is saved as null, so callers only have to check for null.
        connection.setServerIp(if (TextUtils.isEmpty(lastIp)) null else lastIp)
        connection.setShopId(lqm.shopId.toLong())
        connection.setLanMode(OpenTableUtils.isLanMode())
        // The preference manager is closed once the shop id has been read.
        lqm.close()
    }

    override fun getIp(): String? = connection.getServerIp()

    override fun saveIp(ip: String?) = connection.setServerIp(ip)

    override fun close() = connection.close()
}
