/*
 * Focuses the person-count input and selects all its text; does nothing when the binding is null.
 */
package com.ixsalia.newopentable.fragment

/**
 * 让人数输入框获取焦点并全选内容
 */
internal class FocusPersonInputRunnable(
    private val fragment: TableInfoFragment
) : Runnable {
    override fun run() {
        fragment.binding()?.etTablePerson?.run {
            requestFocus()
            selectAll()
        }
    }

}
