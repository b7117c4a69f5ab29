/*
 * Singleton provider that returns a new AreaRemoteRepository on each invocation.
 */
package com.ixsalia.newopentable.dialog

object AreaStateFactory : () -> AreaRemoteRepository {
    override fun invoke() = AreaRemoteRepository()
}
