/*
 * Looks up the rightBtn Button in the ReconnectDialog with findViewById, fresh on every call.
 */
package com.ixsalia.opentable.common.connect

import android.widget.Button
import com.ixsalia.tableorder.R

/**
 * 右侧按钮查找
 */
private class RightButtonLookup(private val dialog: ReconnectDialog) {
    operator fun invoke(): Button = dialog.findViewById(R.id.rightBtn)
}
