/*
 * Reads the connection status from the ConnectionManager singleton and replies with code 0 and the
 * status as the Result value. It needs no authorisation and ignores its input.
 */
package com.alibaba.tcms.command;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.alibaba.tcms.ConnectionManager;
import com.alibaba.tcms.Result;

public class StatusHandler implements CommandHandler<String> {
    @Override
    public void setContext(Context ctx) {

    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public String parse(String data) {
        // normalize returns its argument unchanged and its return value is dropped, so parse
        // yields data exactly as received.
        normalize(data);
        return data;
    }

    @Override
    public void execute(String data, ResultReceiver resultReceiver) {
        // Whatever value getStatus returns is wrapped as is, and the reply is always code 0 with
        // resultCode 0.
        int status = ConnectionManager.getInstance().getStatus();
        Result<Integer> result = new Result<Integer>();
        result.setCode(0);
        result.setValue(status);
        Bundle bundle = new Bundle();
        bundle.putString("data", result.toString());
        resultReceiver.send(0, bundle);
    }

    public String normalize(String data) {
        return data;
    }
}
