/*
 * Binds the success page of the connect dialog. It runs the dialog's success action, then starts a
 * three-second countdown on a Timer stored in the dialog. At the end of the countdown the dialog
 * is dismissed; it returns to the input page early if createOrder is no longer 1.
 */
package com.ixsalia.opentable.common.connect

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import app.ui.util.getString
import app.ui.util.onClick

import com.ixsalia.dcb.api.client.DcbClientState
import com.ixsalia.tableorder.R

import java.util.Timer
import java.util.TimerTask

internal class SuccessPageBinder(
  private val dialog: ConnectView2
) : (View) -> Unit {
  override fun invoke(page: View) {
    dialog.getSuccessAction()()
    var counter = 3
    // Any earlier countdown is cancelled first, so binding the page again does not leave two
    // timers ticking.
    dialog.countDownTimerGetter_success?.cancel()
    dialog.countDownTimerGetter_success = Timer()
    val imageView = page.findViewById(com.ixsalia.opentable.R.id.image) as ImageView
    val textView = page.findViewById(R.id.label) as TextView
    val btn = page.findViewById(R.id.button) as Button
    imageView.setImageResource(R.drawable.local_connect_success)
    textView.text = page.getString(R.string.connect_dialog_result_label_success)
    btn.onClick {
      dialog.countDownTimerGetter_success?.cancel()
      dialog.dismiss()
    }
    btn.text = "${page.getString(R.string.connect_dialog_result_btn_success)}（${counter}s）"
    dialog.errorDimImage.visibility = View.INVISIBLE
    // The first tick comes after 1000 ms and then one tick each 1000 ms, run on the UI thread.
    // Trace: the label shows 3s, then 2s, then 1s, and the third tick brings counter to 0, which
    // cancels the timer and dismisses the dialog. A tick that sees createOrder other than 1
    // cancels the timer and shows the input page instead.
    dialog.countDownTimerGetter_success?.schedule(object : TimerTask() {
      override fun run() {
        dialog.ownerActivity.runOnUiThread {
          val timer_success = dialog.countDownTimerGetter_success
          counter--
          if (counter < 1) {
            timer_success?.cancel()
            dialog.dismiss()
          } else if (DcbClientState.createOrder == 1) {
            btn.text =
              "${btn.getString(R.string.connect_dialog_result_btn_success)}（${counter}s）"
          } else {
            timer_success?.cancel()
            dialog.showInputPage()
          }
        }
      }
    }, 1000, 1000)
  }
}
