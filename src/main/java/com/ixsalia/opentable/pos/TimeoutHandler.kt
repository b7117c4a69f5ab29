/*
 * Runs on the given looper and, for a message whose what is 0, hides the presenter's waiting
 * dialog and shows a long query-timeout toast.
 */
package com.ixsalia.opentable.pos

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import com.ixsalia.opentable.R

class TimeoutHandler(private val presenter: NewOrderPosPresenter, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Messages with any other code are ignored.
        when (msg.what) {
            0 -> {
                presenter.hideWaitingDialog()
                Toast.makeText(
                    presenter.ctx,
                    presenter.ctx.getString(R.string.query_timeout_try_again),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
