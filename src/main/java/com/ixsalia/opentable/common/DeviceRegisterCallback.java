/*
 * Response handler for device registration that only logs success or failure from the response's
 * success flag; it passes nothing on and throws nothing itself.
 */
package com.ixsalia.opentable.common;

import android.util.Log;

import com.ixsalia.network.NetworkResponse;

/**
 * 设备注册回调
 */
final class DeviceRegisterCallback implements ResponseHandler {
    @Override
    public void handleResponse(NetworkResponse httpResult) throws TableOperationException {
        if (httpResult.success) {
            Log.d("设备注册", "成功");
        } else {
            Log.d("设备注册", "失败");
        }
    }
}
