/*
 * Emails a report only when the held exception's message equals the onSaveInstanceState text
 * exactly; the report includes the app key, this class's name and whether the activity is
 * finishing. The constant-first equals lets a null message fall through without sending anything.
 */
package com.ixsalia.ui;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.util.ToastUtil;

class CrashReportTask implements Runnable {
    final ActivityRoot activityRoot;
    final IllegalStateException exception;

    CrashReportTask(ActivityRoot activityRoot, IllegalStateException exception) {
        this.activityRoot = activityRoot;
        this.exception = exception;
    }

    @Override
    public void run() {
        final String message=exception.getMessage();
        if("Can not perform this action after onSaveInstanceState".equals(message)){
            ToastUtil.sendEmail(new String[]{"report@pos.example"}, "Can not perform this action after onSaveInstanceState 异常", "版本" + LQKVersion.getAppKey() + "出现" + getClass().getName() + "Activity 是否 Finishing： " + activityRoot.isFinishing(),(String[]) null);
        }
    }
}
