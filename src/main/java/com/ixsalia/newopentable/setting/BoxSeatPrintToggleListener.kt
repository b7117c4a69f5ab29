/*
 * A click delegate that returns false from shouldIntercept and, after each click, copies the
 * response view's selected state into the activity's pending print flag.
 */
package com.ixsalia.newopentable.setting

import android.content.Context
import android.view.View

import com.ixsalia.util.ClickDelegate

class BoxSeatPrintToggleListener internal constructor(private val loader: BoxSeatPrintSettingLoader, context: Context, view: View?) :
        ClickDelegate(context, view) {
    override fun shouldIntercept(clickView: View, responseView: View) = false

    override fun onPostClick(clickView: View, responseView: View) {
        loader.activity.newBoxSeatPrintSwitch = responseView.isSelected
    }

}
