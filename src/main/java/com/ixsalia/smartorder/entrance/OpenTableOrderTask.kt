/*
 * Run by the presenter on a background thread, this waits 500 ms so the checked image stays
 * visible, then opens table ordering and finishes the entrance activity.
 */
package com.ixsalia.smartorder.entrance

import android.content.Intent
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity

/**
 * 展示图片0.5s再跳转
 */

internal class OpenTableOrderTask (private val activity: EntranceActivity) : () -> Unit{
    override fun invoke() {
        Thread.sleep(500)
        activity.startActivity(Intent(activity, ExtendedTableOrderActivity::class.java))
        activity.finish()
    }

}
