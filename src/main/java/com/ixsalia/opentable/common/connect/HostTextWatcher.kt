/*
 * Checks the address field after every edit: text that fails prefixValidator is replaced with
 * "192.168.", otherwise submitView is enabled only while the whole text matches addressValidator.
 */
package com.ixsalia.opentable.common.connect

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * 输入监听器
 */
class HostTextWatcher(
    private val prefixValidator: Regex,
    private val addressEdit: EditText,
    private val submitView: View,
    private val addressValidator: Regex
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val host = s.toString()
        // setText runs this watcher again with the new text, so the submit button's state is
        // decided on that second pass, not on this one.
        if (!prefixValidator.matches(host)) {
            //前缀不符合时设置默认
            addressEdit.setText("192.168.")
        } else {
            //根据输入决定能否提交
            submitView.isEnabled = addressValidator.matches(host)
        }
    }
}
