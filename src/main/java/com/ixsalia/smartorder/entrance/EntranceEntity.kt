/*
 * Holds one store entrance: its type code, title, description and the checked and unchecked image
 * resources; the companion codes tell the factory which entrance to build.
 */
package com.ixsalia.smartorder.entrance

/**
 * 门店入口封装类
 */
data class EntranceEntity(
    val entranceType: Int,
    val title: String,
    /**描述*/
    val description: String,
    /**选中图片*/
    val imageCheckedRes: Int,
    /**未选中图片*/
    val imageUncheckedRes: Int
) {
    companion object {
        @JvmField
        var TYPE_PHONE = 1
        @JvmField
        var TYPE_TABLE = 2
        @JvmField
        var TYPE_PAD = 3
    }


}
