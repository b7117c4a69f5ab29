package com.ixsalia.newopentable.dialog

/**
 * 标记接口
 */
interface TableListDialogMarker {
}
