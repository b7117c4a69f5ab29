/*
 * A Runnable that calls the view's onTimeout only while its state still equals State.LOADING.code,
 * leaving finished attempts alone.
 */
package com.ixsalia.opentable.common.connect

import com.ixsalia.opentable.common.connect.ConnectView2.State

internal class ConnectingTimeoutCheck(private val connectView: ConnectView2) : Runnable {
    override fun run() {
        if (connectView.state == State.LOADING.code) {
            connectView.onTimeout()
        }
    }
}
