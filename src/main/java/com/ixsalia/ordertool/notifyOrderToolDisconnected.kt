package com.ixsalia.ordertool

import android.content.Context
import android.content.Intent

/**
 * Tells this app's screens that the LAN link to the host POS is lost, with the same broadcast a
 * lost network sends.
 */
fun Context.notifyOrderToolDisconnected() {
    sendBroadcast(Intent("pos_activity_network_disconnection").setPackage(packageName))
}
