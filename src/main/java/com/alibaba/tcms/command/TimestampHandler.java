/*
 * Fetches a timestamp from the ConnectionManager singleton and replies with code 0 and that long
 * as the Result value. Unlike StatusHandler, it requires authorisation. Its input string is not
 * used.
 */
package com.alibaba.tcms.command;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.alibaba.tcms.ConnectionManager;
import com.alibaba.tcms.Result;

public class TimestampHandler implements CommandHandler<String> {
    @Override
    public void setContext(Context ctx) {

    }

    @Override
    public boolean requiresAuth() {
        return true;
    }

    @Override
    public String parse(String data) {
        // normalize hands back its argument unchanged and the result is discarded, so data is
        // returned exactly as received.
        normalize(data);
        return data;
    }

    @Override
    public void execute(String data, ResultReceiver resultReceiver) {
        // No failure path exists here, so every call replies with code 0 and resultCode 0,
        // whatever getTimestamp returned.
        long timestamp = ConnectionManager.getInstance().getTimestamp();
        Result<Long> result = new Result<Long>();
        result.setCode(0);
        result.setValue(timestamp);
        Bundle bundle = new Bundle();
        bundle.putString("data", result.toString());
        resultReceiver.send(0, bundle);
    }

    public String normalize(String data) {
        return data;
    }
}
