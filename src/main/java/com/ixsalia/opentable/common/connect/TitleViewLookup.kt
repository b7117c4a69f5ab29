/*
 * Finds the ReconnectDialog's title TextView through findViewById, using the androidx.media R id.
 */
package com.ixsalia.opentable.common.connect

import android.widget.TextView
import androidx.media.R

/**
 * 标题查找
 */
private class TitleViewLookup(private val dialog: ReconnectDialog) {
    operator fun invoke(): TextView = dialog.findViewById(R.id.title)
}
