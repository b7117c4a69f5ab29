/*
 * Factory function that returns a new TableListDialogController on every invocation.
 */
package com.ixsalia.newopentable.dialog

internal object ModelCreator : () -> TableListDialogController {
    override fun invoke(): TableListDialogController = TableListDialogController()
}
