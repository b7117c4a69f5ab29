/*
 * Initializer for lazy that builds a new TableDialog on each call.
 */
package com.ixsalia.newopentable.table

import com.ixsalia.newopentable.dialog.TableDialog

internal object TableDialogFactory : Function0<TableDialog> {
    override fun invoke(): TableDialog = TableDialog()
}
