/*
 * Initializer for lazy that builds a TableListRepository with the default dispatcher.
 */
package com.ixsalia.newopentable.table

internal object TableListRepositoryFactory : Function0<TableListRepository> {
    override fun invoke(): TableListRepository = TableListRepository()
}
