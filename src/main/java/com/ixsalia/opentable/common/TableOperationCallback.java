/*
 * Reports a table operation's result: whether to continue, and a message.
 */
package com.ixsalia.opentable.common;

/**
 * 台位操作回调
 */
public interface TableOperationCallback {
    void onResult(boolean isContinue, String message) throws TableOperationException;
}
