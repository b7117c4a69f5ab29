/*
 * Builds an SQL ORDER BY clause for products from the sort mode stored in the app preferences,
 * prefixing each column through DotSuffixer.
 */
package com.ixsalia.util

import com.ixsalia.basic.RootApplication

object ProductSortHelper {

    fun getProductSortOrder(): String = buildProductOrderBy("T_PRODUCT")

    fun buildProductOrderBy(tableName: String?): String {
        val suffixer = DotSuffixer
        val orderBy = when (RootApplication.getIxsaliaPreferenceManager().getProductSortMode()) {
            // 自定义
            1 -> {
                // Rows with a set nSortNumber come first, in that order; rows with null or 0
                // follow by _id. Example: sort numbers 5, 0, 2 on ids 1, 2, 3 give 3, 1, 2.
                val ID = "${suffixer(tableName)}_id"
                val sortNumber = "${suffixer(tableName)}nSortNumber"
                "(CASE WHEN $sortNumber IS NULL OR $sortNumber = 0 THEN 1 ELSE 0 END),(CASE WHEN $sortNumber IS NULL OR $sortNumber = 0 THEN $ID ELSE $sortNumber END),$ID"
            }
            // 按首字母排序
            2 -> "LOWER(${suffixer(tableName)}sText)"
            // 按价格排序
            3 -> "${suffixer(tableName)}fSalePrice"
            4 -> "${suffixer(tableName)}fSalePrice desc"
            // 默认按商品ID排序
            else -> "${suffixer(tableName)}_id"
        }
        return orderBy
    }
}
