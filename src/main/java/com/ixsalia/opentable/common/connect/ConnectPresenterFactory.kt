/*
 * Each call builds a new ReconnectDialog that forwards its input to the presenter's connectWithIp.
 */
package com.ixsalia.opentable.common.connect

/**
 * 重新连接工厂
 */
internal class ConnectPresenterFactory(private val activity: ConnectActivity) {
    operator fun invoke() = ReconnectDialog(activity, { activity.mConnectPresenter.connectWithIp(it) })
}
