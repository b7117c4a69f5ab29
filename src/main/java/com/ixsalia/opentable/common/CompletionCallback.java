/*
 * Callback told whether a submitted operation succeeded; it may throw TableOperationException.
 */
package com.ixsalia.opentable.common;

/**
 * 提交操作结果回调
 */
public interface CompletionCallback {
    void onComplete(boolean success) throws TableOperationException;;
}
