/*
 * Click handler that trims characters at or below space from both ends of the order note. Those
 * are whitespace and control characters. The result goes to the fragment's displayMessage.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

/**
 * 点击备注时把去掉首尾空白的备注内容交给页面处理
 */
internal class TrimOrderNoteClickListener(
    private val fragment: TableInfoFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 去除左右空格，换行等
        val text = fragment.binding()?.tvOrderNote?.text.toString()
        var start = 0
        var end = text.length - 1
        var chooseEnd = false
        // Scans forward until a visible character, then scans back from the end. For "  ab \n"
        // this gives start 2 and end 3, so "ab". Blank or empty text ends with start = end + 1 and
        // yields "".
        while (start <= end) {
            val i = if (chooseEnd) end else start
            val s = text[i]
            if (s <= ' ') {
                if (chooseEnd) {
                    end--
                } else {
                    start++
                }
            } else {
                if (chooseEnd) {
                    break
                } else {
                    chooseEnd = true
                }
            }
        }
        fragment.displayMessage(text.substring(start, end + 1))
    }

}
