/*
 * Collects request results on the handler's thread. Each message adds its elapsed time and
 * response text to ServerTest, and once the replies received equal requestCount, the mean time is
 * shown in tvTime.
 */
package com.ixsalia.meituan.test;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

class ResultHandler extends Handler{
    final ServerTest serverTest;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the owning
     * ServerTest.
     */
    ResultHandler(ServerTest serverTest) {
        super();
        this.serverTest = serverTest;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        serverTest.totalTime = serverTest.totalTime + msg.arg1;
        serverTest.count++;
        Log.e("count", "" + serverTest.count);
        // Responses that are empty or equal to "-1" are still counted and timed, but are not
        // shown.
        if (!TextUtils.isEmpty(String.valueOf(msg.obj)) && !"-1".equals(String.valueOf(msg.obj))) {
            serverTest.tvResult.setText(serverTest.tvResult.getText().toString() + msg.obj);
        }
        // Example: three replies of 100, 200 and 300 ms give totalTime 600 and an average of 200.
        // Integer division drops any remainder.
        if (serverTest.count == serverTest.requestCount) {
            serverTest.averageTime = serverTest.totalTime / serverTest.requestCount;
            serverTest.tvTime.setText("请求平均时长为:" + serverTest.averageTime);
        }
    }
}
