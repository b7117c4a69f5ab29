/*
 * Defines the success, fail and timeout result codes as negative integers, with a lookup from an
 * integer back to its constant.
 */
package com.ixsalia.ordertool

enum class ResultCode(val result: Int) {
    RESULT_SUCCESS(-1),
    RESULT_FAIL(-2),
    RESULT_TIMEOUT(-10);

    companion object {
        // 这个是为了在Java中能直接用上 fromCode(int) 这个方法
        @JvmStatic
        fun fromCode(i: Int): ResultCode {
            // Matches by each constant's code, so fromCode(-10) returns RESULT_TIMEOUT, while any
            // unlisted value such as 0 throws IllegalArgumentException.
            return when (i) {
                RESULT_SUCCESS.result -> RESULT_SUCCESS
                RESULT_FAIL.result -> RESULT_FAIL
                RESULT_TIMEOUT.result -> RESULT_TIMEOUT
                else -> throw IllegalArgumentException("result: $i")
            }
        }
    }
}
