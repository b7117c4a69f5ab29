/*
 * Makes a column prefix from a table name: "T_PRODUCT" gives "T_PRODUCT.".
 */
package com.ixsalia.util

/**
 * 如果非空，添加"."后缀
 */
internal object DotSuffixer : (String?) -> String {

    override fun invoke(tableName: String?): String {
        return if (StringUtils.isNull(tableName)) {
            ""
        } else {
            "${tableName}."
        }
    }
}
