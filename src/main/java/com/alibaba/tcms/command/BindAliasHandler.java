/*
 * Binds an alias (value1) to an app key through the shared ConnectionManager singleton and reports
 * the outcome to the caller's ResultReceiver as a Result string under the "data" key. The
 * constructor supplies the Context, which is used only for the client-id update broadcast before
 * the single retry. setContext leaves that field as it is.
 */
package com.alibaba.tcms.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.alibaba.tcms.ConnectionManager;
import com.alibaba.tcms.Result;
import com.alibaba.tcms.param.TagParam;

public class BindAliasHandler implements CommandHandler<TagParam> {
    /**
     * Set only by the constructor. It must be non-null whenever the retry branch runs, because the
     * broadcast goes through it.
     */
    private Context context;

    public BindAliasHandler(Context context) {
        this.context = context;
    }

    @Override
    public void setContext(Context ctx) {

    }

    @Override
    public boolean requiresAuth() {
        return true;
    }

    @Override
    public TagParam parse(String data) {
        return TagParam.parse(data);
    }

    @Override
    public void execute(TagParam data, ResultReceiver resultReceiver) {
        Bundle bundle = new Bundle();
        // Both the app key and the alias must be non-empty. Otherwise the reply is code 2 with
        // resultCode -1, and ConnectionManager is never called.
        if (TextUtils.isEmpty(data.appKey) || TextUtils.isEmpty(data.value1)) {
            bundle.putString("data", new Result<Object>(2, "参数非法或缺失").toString());
            resultReceiver.send(-1, bundle);
            return;
        }
        int errorCode = ConnectionManager.getInstance().bindAlias(data.appKey, data.value1);
        // on 203 or 310: fetch the client id, broadcast it and retry once
        if (errorCode == 203
                || errorCode == 310) {
            Result<String> appinfo = ConnectionManager.getInstance().getClientId(data.appKey, data.appSecret);
            // The second bind runs only when the lookup returns code 0. For any other lookup code,
            // the first bind's 203 or 310 is what gets reported.
            if (appinfo.getCode() == 0) {
                Intent intent = new Intent("com.alibaba.tcms.TCMSRECEIVER");
                intent.putExtra("xpush_type", "com.alibaba.tcms.CLIENTID_UPDATE");
                intent.putExtra("xpush_data", appinfo.getData());
                context.sendBroadcast(intent);
                errorCode = ConnectionManager.getInstance().bindAlias(data.appKey, data.value1);
            }
        }
        Result<Boolean> result = new Result<Boolean>();
        result.setCode(errorCode);
        // Code 0 maps to true and every other code to false. For example, 310 returned again after
        // the retry gives false, yet the receiver still gets resultCode 0.
        result.setValue(errorCode == 0 ? true : false);
        bundle.putString("data", result.toString());
        resultReceiver.send(0, bundle);
    }

}
