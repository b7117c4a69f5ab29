/*
 * Looks up the rightBtnProgress view in the ReconnectDialog with findViewById, anew on each call.
 */
package com.ixsalia.opentable.common.connect

import android.view.View
import com.ixsalia.tableorder.R

/**
 * 右侧进度查找
 */
private class RightButtonProgressLookup(private val dialog: ReconnectDialog) {
    operator fun invoke(): View = dialog.findViewById(R.id.rightBtnProgress)
}
