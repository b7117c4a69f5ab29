/*
 * Supplies the view model owned by the table list dialog two fragment levels up, so both share one
 * state.
 */
package com.ixsalia.newopentable.fragment

import com.ixsalia.newopentable.dialog.TableListDialog
import com.ixsalia.newopentable.dialog.TableListDialogViewModel

/**
 * 从上两层的餐桌列表弹窗获取共享的 ViewModel
 */
internal class ParentViewModelProvider(
    private val fragment: TableMessageFragment,
) : () -> TableListDialogViewModel {
    override fun invoke(): TableListDialogViewModel {
        // Throws if either parent is missing or the grandparent isn't a TableListDialog.
        return (fragment.requireParentFragment().requireParentFragment() as TableListDialog).tableListDialogViewModel
    }

}
