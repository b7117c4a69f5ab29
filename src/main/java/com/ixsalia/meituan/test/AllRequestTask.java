/*
 * Sends one POST to the all-orders URL on a worker thread, then reports the elapsed time and the
 * response to ServerTest's ResultHandler.
 */
package com.ixsalia.meituan.test;

import android.os.Message;
import android.util.Log;

import com.ixsalia.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class AllRequestTask implements Runnable{
    final ServerTest serverTest;
    final HashMap params;

    AllRequestTask(ServerTest serverTest, HashMap params) {
        this.serverTest = serverTest;
        this.params = params;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        Iterator iter = params.entrySet().iterator();
        ArrayList<NameValuePair> postDataList = new ArrayList<NameValuePair>();
        // Turns every map entry into a form pair. Keys and values must be Strings, or the casts
        // throw.
        while (iter.hasNext()) {

            Map.Entry entry = (Map.Entry) iter.next();
            postDataList.add(new BasicNameValuePair((String) entry.getKey(), (String) entry.getValue()));

        }
        String result = null;
        // A failed post is only printed. The result stays null and a message is still sent, so the
        // round's reply count keeps advancing.
        try {
            result = NetworkUtils.post(serverTest.allUrl, postDataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Elapsed time covers building the pair list as well as the network call.
        long time = System.currentTimeMillis() - startTime;
        Log.e("requestAll_Time", time + "");
        // The message goes to serverTest.handler, so the counters and TextViews are updated on
        // that handler's thread rather than on this worker.
        Message msg = new Message();
        msg.arg1 = (int) time;
        msg.obj = result;
        serverTest.handler.sendMessage(msg);
        System.out.println("返回json" + result);
    }
}
