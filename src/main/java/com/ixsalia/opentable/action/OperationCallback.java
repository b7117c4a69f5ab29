/*
 * Results the presenter posts back to its view: one success flag per kind of operation, plus a
 * text to toast on errors.
 */
package com.ixsalia.opentable.action;

/**
 * 桌台操作结果回调接口
 */
public interface OperationCallback {
    void onSaved(boolean success);

    void onDetailResult(boolean success, String id, String tableNumber);

    void onFlagUpdated(boolean success);

    void onStatusUpdated(boolean success);

    void toastErrorMessage(String message);
}
