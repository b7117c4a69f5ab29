/*
 * Binds the IP input page of the connect dialog. It wires the input field, the host-format text
 * watcher and the submit listener, and sets the hint. It then opens the soft keyboard after a
 * short delay on a background thread.
 */
package com.ixsalia.opentable.common.connect

import android.view.View
import android.widget.EditText
import android.widget.TextView

import app.ui.util.getString
import app.ui.util.onClick

import com.ixsalia.basic.RootApplication
import com.ixsalia.tableorder.R
import com.ixsalia.ui.ProgressBarCircularIndeterminate
import com.ixsalia.ui.keybord.WindowSoftKeyboard
import com.ixsalia.util.ActivityUtil

import kotlin.concurrent.thread

internal class ConnectDialogHelper(
  internal val dialog: ConnectView2
) : (View) -> Unit {
  override fun invoke(page: View) {
    val input = page.findViewById(R.id.input) as EditText
    val hintText = page.findViewById(R.id.hintText) as TextView
    val btnLayout = page.findViewById(R.id.btnLayout) as View
    val btnText = page.findViewById(R.id.btnText) as TextView
    val btnProgress =
      page.findViewById(R.id.btnProgress) as ProgressBarCircularIndeterminate

    // The button starts disabled; HostTextWatcher receives the button together with both patterns.
    btnLayout.isEnabled = false
    ActivityUtil.initInput(dialog.window, input)
    input.requestFocus()
    // Puts the cursor after any text already in the field.
    input.setSelection(input.text.toString().length)
    val newHostPattern = "\\d{3}\\.\\d{3}\\..*".toRegex()
    val oldHostPattern = "\\d{3}\\.\\d{3}\\.\\d{1,3}\\.\\d{1,3}".toRegex()
    input.addTextChangedListener(HostTextWatcher(newHostPattern, input, btnLayout, oldHostPattern))

    btnLayout.onClick(ConnectSubmitListener(
      this, input, page
    )::onSubmitClick)
    dialog.errorDimImage.visibility = View.VISIBLE
    hintText.text = page.getString(dialog.getHintTextRes())
    // isShowing is checked before the 300 ms sleep, not after it. The keyboard is created on the
    // UI thread because it touches the dialog window.
    thread {
      if (dialog.isShowing) {
        Thread.sleep(300)
        RootApplication.runOnUiThread {
          WindowSoftKeyboard.create(dialog.window)
        }
      }
    }
  }
}
