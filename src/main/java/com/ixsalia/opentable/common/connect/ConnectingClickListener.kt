/*
 * On click, the listener switches the ReconnectDialog to its Connecting page first, then calls
 * connectBlock with null instead of an address.
 */
package com.ixsalia.opentable.common.connect

import android.view.View
import com.ixsalia.opentable.common.connect.ReconnectDialog.Companion.Page

/**
 * 连接中点击监听器
 */
internal class ConnectingClickListener(private val dialog: ReconnectDialog) {
    fun onConnectClick(view: View) {
        dialog.showPage(Page.Connecting)
        dialog.connectBlock(null)
    }
}
