/*
 * Full-screen dialog that forwards taps on its open-table, settings and more buttons to the
 * callbacks given to it; the last two callbacks receive the tapped view.
 */
package com.ixsalia.tableorder.main

import android.app.Activity
import android.view.View
import com.ixsalia.opentable.common.OpenTableUtils
import com.ixsalia.tableorder.R
import com.ixsalia.ui.dialog.LayoutDialog

internal class OpenTableDialog(private val activity: Activity,
                               clickCallBack: () -> Unit,
                               settingsCallBack: (View) -> Unit,
                               moreCallBack: (View) -> Unit
                               ) : LayoutDialog(activity, R.layout.dialog_click_open_table_dialog, R.style.dialog_fullscreen) {
    init {
        mView.findViewById<View>(R.id.click_open_table_btn).setOnClickListener { clickCallBack() }
        mView.findViewById<View>(R.id.settings).setOnClickListener { settingsCallBack(it) }
        mView.findViewById<View>(R.id.more_button_parent).setOnClickListener { moreCallBack(it) }
        // When settings are hidden, both the settings and more buttons are removed from the
        // layout, though their listeners stay attached.
        if(OpenTableUtils.isSettingsHidden()) {
            mView.findViewById<View>(R.id.settings).visibility = View.GONE
            mView.findViewById<View>(R.id.more_button_parent).visibility = View.GONE
        }
    }
}
