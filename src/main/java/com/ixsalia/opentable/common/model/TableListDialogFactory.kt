package com.ixsalia.opentable.common.model

import com.ixsalia.newopentable.dialog.TableListDialogPresenter

/**
 * Each call builds a new presenter; nothing is cached or shared.
 */
internal object TableListDialogFactory : () -> TableListDialogPresenter {
    override fun invoke(): TableListDialogPresenter = TableListDialogPresenter()
}
