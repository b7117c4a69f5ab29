/*
 * Receives status strings from startup work and updates the splash screen. Database upgrade states
 * show a message in the ss_upgrade view, and success also starts a pay detail upload. The "login"
 * status checks background services, then schedules LaunchNextScreenTask once the splash has been
 * visible for its full length.
 */
package com.ixsalia.tableorder.milestone;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.notification.PushService;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.paydetail.PayDetailUpload;
import com.ixsalia.util.LogUtil;

class StartScreenHandler extends Handler {
	final StartScreen screen;
    StartScreenHandler(StartScreen screen){
        super();
        this.screen = screen;
    }
    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a non-null String: other objects fail the cast, and null fails at the
        // first equals.
        String status = (String) msg.obj;
        
        if (status.equals("upgrading_database")) {
        	TextView tv = screen.findViewById(R.id.ss_upgrade);
        	tv.setText(screen.getString(R.string.UPGRADE_INFO));
        	tv.setVisibility(View.VISIBLE);
        	// Lengthening the splash to 10 seconds also delays the later "login" step, which
        	// measures its wait from this field.
        	screen.SPLASH_DISPLAY_LENGHT = 10*1000;
        }
        if (status.equals("upgraded_database_success")) {
        	TextView tv = (TextView)screen. findViewById(R.id.ss_upgrade);
        	tv.setText(screen.getString(R.string.UPGRADE_INFO_FINISH));
        	tv.setVisibility(View.VISIBLE);
            new PayDetailUpload.UploadTask().startUpload();
        }

        if (status.equals("upgraded_database_failed")) {
        	TextView tv = (TextView)screen. findViewById(R.id.ss_upgrade);
        	tv.setText(screen.getString(R.string.UPGRADE_INFO_FINISH_FAIL));
        	tv.setVisibility(View.VISIBLE);
        }
        if (status.equals("updating_apk")) {
        }        
                
        if (status.equals("login")) {
        	// PushService is launched only when no service with that class name is already
        	// running, so it is not started twice.
        	if (!StartScreen.isServiceRunning(screen, "com.ixsalia.notification.PushService")) {
        		PushService.launch(screen.cGlobalContext, 3);
            }
            if (screen.getCallInconfigure() && (!StartScreen.isServiceRunning(screen.cGlobalContext, "com.ixsalia.callinnotice.CallInNoticeService"))) {
                LogUtil.log("StartScreen", "callInNoticeService start in StartScreen");
            }

            if (screen.getCallOutConfig() && (!StartScreen.isServiceRunning(screen.cGlobalContext, "com.ixsalia.calloutnotice.CallOutService"))) {
                LogUtil.log("StartScreen", "callOutService start in StartScreen");
            }
            // Example: a start at 1000 ms, a length of 3000 and a current time of 2500 give a 1500
            // ms wait; if the splash already ran longer, the negative result is clamped to zero.
            long time_to_wait = screen.nStartTime + screen.SPLASH_DISPLAY_LENGHT - System.currentTimeMillis();
            time_to_wait = time_to_wait > 0? time_to_wait : 0;
            final Handler nHandler = new Handler();

            nHandler.postDelayed(new LaunchNextScreenTask(this), time_to_wait);

        }
        super.handleMessage(msg);
    }
}
