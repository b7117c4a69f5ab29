/*
 * Starts a background LogUploadTask and immediately answers code 0 with value true, without
 * waiting for the upload. The task reads this handler's context field, so setContext has to run
 * before execute. It needs no authorisation.
 */
package com.alibaba.tcms.command;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.alibaba.tcms.Result;

public class LogUploadHandler implements CommandHandler<String> {
    /**
     * Package-private so that LogUploadTask can read it from its own thread.
     */
    Context context;

    @Override
    public String parse(String data) {
        normalize(data);
        return data;
    }

    @Override
    public void setContext(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void execute(String data, ResultReceiver resultReceiver) {
        // The data argument is not used. The reply below is sent while the task has only just
        // started, so a later upload failure never reaches this receiver.
        Thread thread = new Thread(new LogUploadTask(this));
        thread.start();
        Result<Boolean> result = new Result<Boolean>();
        result.setCode(0);
        result.setValue(true);
        Bundle bundle = new Bundle();
        bundle.putString("data", result.toString());
        resultReceiver.send(0, bundle);
    }

    public String normalize(String data) {
        return data;
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }
}
