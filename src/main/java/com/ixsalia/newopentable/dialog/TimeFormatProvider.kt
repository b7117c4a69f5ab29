/*
 * Supplies a 24-hour "HH:mm" formatter, building a new SimpleDateFormat on every call.
 */
package com.ixsalia.newopentable.dialog

import java.text.SimpleDateFormat

/**
 * 时间格式化提供者
 *
 */
internal object TimeFormatProvider : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("HH:mm")
    }
}
