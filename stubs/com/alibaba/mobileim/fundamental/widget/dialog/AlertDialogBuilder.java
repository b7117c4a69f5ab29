package com.alibaba.mobileim.fundamental.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the IM SDK's dialog builder (not served by any registry): the platform's alert
 * dialog builder.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
