package com.ixsalia.newopentable.dialog

/** A piece of a dialog's work that runs inside the view model's coroutine scope. */
internal interface SuspendJob {
    suspend fun execute()
}
