/*
 * On submit, the listener shows the connecting page, starts a connection with the typed address,
 * and after 7000 ms calls the dialog's onTimeout on the UI thread unless its state by then equals
 * State.SUCCESS.code.
 */
package com.ixsalia.opentable.common.connect

import android.view.View
import android.widget.EditText
import com.ixsalia.basic.RootApplication
import com.ixsalia.opentable.common.connect.ConnectView2.State

/**
 * 提交监听
 */
internal class ConnectSubmitListener(
    private val helper: ConnectDialogHelper,
    private val addressEdit: EditText,
    private val delayedView: View
) {
    fun onSubmitClick(view: View) {
        helper.dialog.showConnectingPage()
        helper.dialog.connectBlock(addressEdit.text.toString())
        delayedView.postDelayed({
            // Any state other than success at that moment, a failed one included, leads to
            // onTimeout.
            if (helper.dialog.state != State.SUCCESS.code) {
                helper.dialog.run {
                    RootApplication.runOnUiThread(::onTimeout)
                }
            }
        }, 7000)
    }
}
