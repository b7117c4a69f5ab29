/*
 * Base dialog that dims what lies behind it to 0.3 and stores the current time in
 * RootApplication.sStartTime. The time is stored on every key or touch event the dialog
 * dispatches, before normal handling.
 */
package com.ixsalia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;

/**
 * 带灰色透明效果的对话框基类
 */
public class DimDialog extends Dialog {

    /**
     * create a dialog.
     * @param context
     * @param themeResId Resource identifier of the theme to apply to this dialog.
     */
    public DimDialog(Context context, int themeResId) {
        super(context, themeResId);
        setDimAmount(0.3f);
    }

    public DimDialog(Context context) {
        // A theme of 0 asks Dialog for its default dialog theme.
        this(context, 0);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        RootApplication.sStartTime = System.currentTimeMillis();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        RootApplication.sStartTime = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置背景黑色的透明度
     *
     * @param amount 0~1
     */
    public void setDimAmount(float amount) {
        // The changed attributes are passed back through setAttributes so the window applies the
        // new dim; 0 leaves the background undimmed and 1 makes it fully dark.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = amount;
        getWindow().setAttributes(params);
    }
}
