/*
 * Sends one formatted log line through ConnectionManager together with the app's APK path, which
 * it looks up from LogManager's context.
 */
package com.alibaba.tcms.logupload;

import android.text.TextUtils;

import com.alibaba.tcms.ConnectionManager;
import com.alibaba.tcms.client.ClientUtils;

class SendInfoTask implements Runnable {

    final LogSendTask sendTask;
    final String message;

    SendInfoTask(LogSendTask sendTask, String message) {
        this.sendTask = sendTask;
        this.message = message;
    }

    @Override
    public void run() {
        String apkPath = ClientUtils.getApkPath(sendTask.logManager.context,
                                sendTask.logManager.context.getPackageName());
        // With no APK path the line is not sent; it has already been written through
        // LogFileManager.
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        ConnectionManager.getInstance().sendMessage(apkPath,message);
    }
}
