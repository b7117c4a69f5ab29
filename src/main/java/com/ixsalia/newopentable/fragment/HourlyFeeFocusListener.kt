/*
 * Focus listener that points the soft keyboard controller at an input whenever that input gains
 * focus.
 */
package com.ixsalia.newopentable.fragment

import android.view.View
import android.widget.EditText
import com.ixsalia.ui.keybord.SoftKeyboard

/**
 * 输入框获取焦点时交给键盘控制器
 * @param controller 获取焦点后输入的键盘控制器
 */
internal class HourlyFeeFocusListener(
    private val controller: SoftKeyboard
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // The cast assumes the listener is attached only to EditText views.
            controller.setTargetText(v as EditText)
        }
    }

}
