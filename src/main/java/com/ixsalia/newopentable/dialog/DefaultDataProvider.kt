/*
 * Supplies a new TableRepository each time it is invoked.
 */
package com.ixsalia.newopentable.dialog

object DefaultDataProvider: Function0<TableRepository> {
    override fun invoke(): TableRepository {
        return TableRepository()
    }
}
