/*
 * Closes the evaluation screen when a message arrives with what equal to 1; every other code is
 * ignored.
 */
package com.ixsalia.version.view;

import android.os.Handler;
import android.os.Message;

class FinishMessageHandler extends Handler {
    final MyEvaluationActivity activity;

    FinishMessageHandler(MyEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.finish();
                break;
            default:
                break;

        }
    }
}
