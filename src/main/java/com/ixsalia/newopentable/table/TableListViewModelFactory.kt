/*
 * Initializer for lazy that builds a new TableListViewModel on each call.
 */
package com.ixsalia.newopentable.table

internal object TableListViewModelFactory : Function0<TableListViewModel> {
    override fun invoke(): TableListViewModel = TableListViewModel()
}
