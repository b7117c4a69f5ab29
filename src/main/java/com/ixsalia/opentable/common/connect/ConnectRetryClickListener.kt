/*
 * Forwards a retry click to the ConnectView2's retryBlock, ignoring which view was clicked.
 */
package com.ixsalia.opentable.common.connect

import android.view.View

/**
 * 重试点击监听器
 */
internal class ConnectRetryClickListener(private val connectView: ConnectView2) {
    fun onRetryClick(view: View) {
        connectView.retryBlock()
    }
}
