/*
 * Supplies the default remote repository by building a new one on each invocation.
 */
package com.ixsalia.opentable.pos

import com.ixsalia.newopentable.dialog.OpenTableRemoteRepository

/**
 * 默认的远程仓库提供方。
 */
internal object DialogFactory : () -> OpenTableRemoteRepository {
    override fun invoke(): OpenTableRemoteRepository = OpenTableRemoteRepository()
}
