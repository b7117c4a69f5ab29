/*
 * Edit-dialog callback that writes the confirmed text into the order note view; the id argument is
 * ignored.
 */
package com.ixsalia.newopentable.fragment

import com.ixsalia.ui.dialog.EditTextDialog

/**
 * 把编辑后的内容写入订单备注
 */
internal class OrderNoteListener(
    private val fragment: TableInfoFragment
) : EditTextDialog.EditConfirmListener {
    override fun onEditConfirmed(content: String?, id: Int) {
        fragment.binding()?.tvOrderNote?.text =
            content
    }

}
