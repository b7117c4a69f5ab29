/*
 * Passes a raw client-id string straight to ConnectionManager.unregClientId and reports the
 * returned code as a Boolean Result. There is no client-id refresh or retry. Empty input is
 * answered with an ErrorResponse rather than a Result.
 */
package com.alibaba.tcms.command;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.alibaba.tcms.ConnectionManager;
import com.alibaba.tcms.ErrorResponse;
import com.alibaba.tcms.Result;

public class UnregisterHandler implements CommandHandler<String> {

    public UnregisterHandler() {

    }

    @Override
    public void setContext(Context ctx) {

    }

    @Override
    public boolean requiresAuth() {
        return true;
    }

    @Override
    public String parse(String data) {
        // normalize returns its input unchanged and the value is discarded, so the raw string
        // reaches execute as is.
        normalize(data);
        return data;
    }

    @Override
    public void execute(String data, ResultReceiver resultReceiver) {
        Bundle bundle = new Bundle();
        // A null or empty string gives code 2 with resultCode -1, and unregClientId is not called.
        if (TextUtils.isEmpty(data)) {
            bundle.putString("data",
                    new ErrorResponse(2, "参数非法或缺失").toString());
            resultReceiver.send(-1, bundle);
            return;
        }
        int errorCode = ConnectionManager.getInstance().unregClientId(data);
        Result<Boolean> result = new Result<Boolean>();
        result.setCode(errorCode);
        // Code 0 maps to true and any other code to false. Both outcomes are sent with resultCode
        // 0.
        result.setValue(errorCode == 0 ? true : false);
        bundle.putString("data", result.toString());
        resultReceiver.send(0, bundle);
    }

    public String normalize(String data) {
        return data;
    }

}
