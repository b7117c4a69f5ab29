/*
 * Each invocation creates a new PrettyLogger tagged with ConnectView2's simple class name.
 */
package com.ixsalia.opentable.common.connect

import com.ixsalia.util.logger.PrettyLogger

/**
 * 提供 Logger
 */
private object LoggerHolder {
    operator fun invoke() = PrettyLogger(ConnectView2::class.java.simpleName)
}
