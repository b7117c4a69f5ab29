/*
 * Looks up the dialog's quitDot button each time it is invoked.
 */
package com.ixsalia.opentable.common.connect

import android.widget.Button

import com.ixsalia.tableorder.R

internal class QuitButtonProvider(
  private val dialog: ConnectView2
) : () -> Button {
  override fun invoke(): Button {
    return dialog.findViewById(R.id.quitDot) as Button
  }
}
