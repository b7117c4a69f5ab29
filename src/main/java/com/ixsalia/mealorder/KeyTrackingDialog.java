/*
 * A confirm dialog that writes the current time into a shared static field on the application
 * class on every key event it dispatches, then handles the key as usual.
 */
package com.ixsalia.mealorder;

import android.content.Context;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.ConfirmDialog;

/**
 * 按键时记录当前时间的Dialog
 */
class KeyTrackingDialog extends ConfirmDialog {

    final MealOrderActivity activity;

    KeyTrackingDialog(MealOrderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        RootApplication.sStartTime = System.currentTimeMillis();
        return super.dispatchKeyEvent(event);
    }
}
