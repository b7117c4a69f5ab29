/*
 * Initializer for lazy that builds a new TableListRemoteRepository on each call.
 */
package com.ixsalia.newopentable.table

internal object RemoteRepositoryFactory : Function0<TableListRemoteRepository> {
    override fun invoke(): TableListRemoteRepository = TableListRemoteRepository()
}
