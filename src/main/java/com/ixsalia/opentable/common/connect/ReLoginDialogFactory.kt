/*
 * Builds a new ConfirmDialog showing the re-login tip and button text. Only confirming acts: it
 * calls the presenter's connectWithIp with no argument, while dismiss and cancel do nothing.
 */
package com.ixsalia.opentable.common.connect

import com.ixsalia.opentable.R
import com.ixsalia.ui.dialog.ConfirmDialog

/**
 * 重新登录工厂
 */
internal class ReLoginDialogFactory(private val activity: ConnectActivity) {
    operator fun invoke() =
        ConfirmDialog(activity, object : ConfirmDialog.ConfirmDialogListener {
            override fun onDismiss() {
            }

            override fun onConfirm() {
                activity.mConnectPresenter.connectWithIp()
            }

            override fun onCancel() {
            }
        }).apply {
            setMessage(activity.getString(R.string.pos_re_login_tip))
            setConfirmText(activity.getString(com.ixsalia.tableorder.R.string.pos_re_login))
        }
}
