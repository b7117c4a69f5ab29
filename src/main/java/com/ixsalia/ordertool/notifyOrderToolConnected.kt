package com.ixsalia.ordertool

import android.content.Context
import android.content.Intent

/**
 * Tells this app's screens that the LAN link to the host POS is back, with the same broadcast a
 * returning network sends, so they reload their tables.
 */
fun Context.notifyOrderToolConnected() {
    sendBroadcast(Intent("pos_activity_network_resume").setPackage(packageName))
}
