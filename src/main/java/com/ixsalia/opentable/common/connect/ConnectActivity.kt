/*
 * Base activity that turns connection events into dialogs: a connect dialog, a reconnect dialog,
 * or a re-login confirmation. It then passes each connect result on to the presenter built in
 * onCreate. All three dialogs are built lazily on first access. mConnectPresenter must be set in
 * onCreate before any callback or refresh runs, and it is closed in onDestroy. refresh chooses
 * between the LAN path and the online path from the current mode.
 */
package com.ixsalia.opentable.common.connect

import android.content.Context
import android.os.Bundle

import androidx.annotation.CallSuper

import app.ui.util.longToast

import com.ixsalia.dcb.api.client.DcbClient
import com.ixsalia.dcb.api.client.DcbClientState
import com.ixsalia.opentable.R
import com.ixsalia.opentable.common.OpenTableUtils
import com.ixsalia.opentable.common.connect.ReconnectDialog.Companion.Page.Reconnect
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.util.NetworkUtils

abstract class ConnectActivity : ActivityRoot(), ConnectView {

    val connectDialog: ConnectView2 by lazy { ConnectViewFactory(this)() }
    private val mReLoginDialog: ConfirmDialog by lazy { ReLoginDialogFactory(this)() }
    val reconnectDialog: ReconnectDialog by lazy { ConnectPresenterFactory(this)() }
    open fun ctx(): Context = this


    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var mConnectPresenter: ConnectContract

    final override fun connect() {
        // The dialog is shown first so that the connecting state is drawn on a visible window.
        connectDialog.show()
        connectDialog.startConnecting()
    }

    final override fun inputIP() {
        if (connectDialog.isShowing) {
            connectDialog.showInputPage()
        }

    }

    final override fun choiceIP(arrUrl: Array<String>) {
        if (connectDialog.isShowing) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mConnectPresenter = ConnectPresenter(this)
        mConnectPresenter.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        mConnectPresenter.close()
    }

    @CallSuper
    override fun onConnFail() {
        // When connection state is ignored, this returns before the presenter hears of the
        // failure.
        if (OpenTableUtils.shouldIgnoreConnState()) {
            return
        }
        // The branches run in order: an open connect dialog switches to IP input; otherwise the
        // reconnect dialog is opened on its Reconnect page; if it is already open, the page is
        // reset only when a network is available, and otherwise a no-network toast is shown.
        if (connectDialog.isShowing) {
            connectDialog.showInputPage()
        } else {
            if (!reconnectDialog.isShowing) {
                reconnectDialog.let {
                    it.show()
                    it.showPage(Reconnect)
                }
            } else if (NetworkUtils.isNetworkAvailable(this)) {
                reconnectDialog.showPage(Reconnect)
            } else {
                longToast(getString(R.string.pos_repair_self_no_network))
            }
        }
        mConnectPresenter.onConnFail()
    }

    @CallSuper
    override fun onConnSuccess() {
        if (OpenTableUtils.shouldIgnoreConnState()) {
            return
        }
        // Only a reconnect dialog standing alone counts as a reconnect; if the connect dialog is
        // open, that dialog handles success itself.
        if (!connectDialog.isShowing && reconnectDialog.isShowing) {
            onReconnect()
        }
        lanRefreshBlock()
        mConnectPresenter.onConnSuccess()
    }

    final override fun relogin() {
        if (!mReLoginDialog.isShowing) {
            mReLoginDialog.show()
        }
    }

    open fun onReconnect() {
        reconnectDialog.dismiss()
    }

    fun refresh() {
        if (OpenTableUtils.isLanMode()) {
            // In LAN mode, a local refresh needs an active client and a nonzero createOrder;
            // anything else makes the presenter reconnect by IP.
            if (DcbClient.isActive() && (DcbClientState.createOrder != 0)) {
                lanRefreshBlock()
            } else {
                mConnectPresenter.connectWithIp()
            }
        } else {
            //在线
        	onlineRefreshBlock()
        }
    }

}
