/*
 * Shows the server-upload result that BackUpToServerThread posts. The string "1" shows the success
 * toast and anything else shows the other message; then the progress dialog is dismissed and
 * cleared, and the activity finishes.
 */
package com.ixsalia.tableorder.backup;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.LogUtil;

class BackUpToServerHandler extends Handler {
    final BackUpToServer backUpToServer;

    BackUpToServerHandler(BackUpToServer backUpToServer) {
        this.backUpToServer = backUpToServer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a non-null String; the thread shown here sends only "1" or "0".
        String sResult = (String) msg.obj;
        LogUtil.log("_Sync", " BackUp result is " + sResult);
        if (sResult.equals("1")) {
            Toast.makeText(backUpToServer, R.string.auto_upload_success_info, 1000).show();
        } else {
            Toast.makeText(backUpToServer, R.string.auto_upload_success_info_1, 1000).show();
        }
        if (backUpToServer.pb != null) {
            backUpToServer.pb.dismiss();
            backUpToServer.pb = null;
        }
        backUpToServer.finish();
    }
}
