/*
 * Creates a ConnectView2 that connects through the activity's presenter, runs initMain on the UI
 * thread, or finishes the activity.
 */
package com.ixsalia.opentable.common.connect

/**
 * ConnectView2 创建工厂
 */
internal class ConnectViewFactory(private val activity: ConnectActivity) {
    operator fun invoke() =
        ConnectView2(activity, { activity.mConnectPresenter.connectWithIp(it) },
            { activity.runOnUiThread { activity.initMain() } },
            activity::finish)
}
