/*
 * Click delegate for the box seat function row. It never intercepts a click. After each click, it
 * stores the response view's selected state as the box seat setting in PosSettings. The fragment
 * builds it with the switch view passed as both views.
 */
package com.ixsalia.newopentable.setting

import android.content.Context
import android.view.View
import app.pay.settings.PosSettings

class BoxSeatFunctionToggleListener internal constructor(private val fragment: BoxSeatManagerFragment,
                                             private val checkView: View,
                                             context: Context?,
                                             checkView1: View) : com.ixsalia.util.ClickDelegate(context, checkView1) {

    override fun shouldIntercept(clickView: View, responseView: View): Boolean {
        return false
    }

    // Stores the switch state after the click has toggled it
    override fun onPostClick(clickView: View, responseView: View) {
        val CheckTrueOrFalse: Boolean = responseView.isSelected()
        val posSettings = PosSettings.getInstance()
        posSettings.setBoxSeatEnabled(CheckTrueOrFalse)
    }
}
