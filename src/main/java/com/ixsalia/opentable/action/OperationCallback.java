package com.ixsalia.opentable.action;

/**
 * 桌台操作结果回调接口
 */
public interface OperationCallback {
    void onSaved(boolean z);

    /**
     * Gets the success flag, the returned id string and the table number originally requested.
     */
    void onDetailResult(boolean z, String str, String str2);

    void onFlagUpdated(boolean z);

    void onStatusUpdated(boolean z);

    void toastErrorMessage(String str);
}
