/*
 * Supplies a new OpenTableRemoteRepository each time the object is invoked as a function.
 */
package com.ixsalia.opentable.common.model

import com.ixsalia.newopentable.dialog.OpenTableRemoteRepository

internal object TableListDialogFactory : () -> OpenTableRemoteRepository {
    override fun invoke(): OpenTableRemoteRepository = OpenTableRemoteRepository()
}
