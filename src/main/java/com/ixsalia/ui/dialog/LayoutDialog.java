/*
 * Abstract base for dialogs built from a layout resource. The inflated view fills the content
 * area, an outside touch cancels the dialog, and dismissing hides the soft keyboard. runWhenShown
 * lets callers queue work before the dialog appears. A helper thread holds the queue, waits until
 * show signals it, then posts every queued task to the UI thread in the order added.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * 基础对话框
 * <p/>
 * 可任意加载布局。
 */

public abstract class LayoutDialog extends DimDialog {
    /**
     * the title of dialog
     */
    @Deprecated
    public TextView tvTitle;

    /**
     * the content view area
     */
    protected View mView;
    /**
     * Non-null only while tasks wait for the dialog to appear; the thread clears it once they are
     * posted.
     */
    private PendingRunnableThread thread;
    @Deprecated
    public Context mActivity;

    /**
     * create a dialog with content view
     * @param context the context of this dialog
     * @param layout the content view
     */
    public LayoutDialog(Context context, int layout) {
        // Fixed style; the three-argument constructor takes any other theme.
        super(context, R.style.pos_product_dialog);
        mActivity = context;
        mView = View.inflate(context, layout, null);
        setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(true);
    }
    protected void applyTopStyle() {
        getWindow().setGravity(Gravity.TOP);
        getWindow().setWindowAnimations(R.style.dialog_top);
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void dismiss() {
        // Hides the keyboard for whatever view has focus before the window goes away.
        ToastUtil.hideKeyboard(mActivity, getCurrentFocus());
        super.dismiss();
    }

    /**
     * 将代码运行到dialog中，如果dialog未显示则延迟到显示时运行
     */
    public void runWhenShown(Runnable runnable) {
        if (isShowing()) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                runnable.run();
            } else {
                RootApplication.runOnUiThread(runnable);
            }
        } else {
            // Not showing yet: the first task starts the waiting thread, and later ones join its
            // list until that thread clears the field.
            if (thread == null) {
                thread = new PendingRunnableThread(runnable);
                thread.start();
            } else {
                thread.addPending(runnable);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tvTitle == null) {
            return super.onTouchEvent(event);
        } else {
            try {
                // Asks the window, through a reflective call to shouldCloseOnTouch, whether this
                // touch should close the dialog. Any failure of the lookup or the call falls back
                // to super.
                boolean result = (Boolean)getWindow().getClass().getMethod("shouldCloseOnTouch", Context.class, MotionEvent.class)
                        .invoke(getWindow(), mActivity, event);
                // When true, focus moves to the title and the keyboard is hidden. This branch
                // returns without calling super, so it does not itself cancel the dialog.
                if (result) {

                    tvTitle.requestFocus();
                    ToastUtil.hideKeyboard(mActivity, getCurrentFocus());
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return super.onTouchEvent(event);
            }
        }
    }

    @Override
    public void show() {
        // super.show runs first so isShowing is already true when the waiting thread wakes and
        // rechecks it.
        super.show();
        if (thread != null) {
            thread.notifyShown();
        }
    }

    /**
     * create a dialog with content view
     * @param context the context of this dialog
     * @param layout the content view
     * @param theme An identifier for the theme to use for the dialog, or 0 for the default dialog theme.
     */
    public LayoutDialog(Context context, int layout, int theme) {
        super(context, theme);
        mActivity = context;
        mView = View.inflate(context, layout, null);
        setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(true);
    }

    private class PendingRunnableThread extends Thread {
        private ArrayList<Runnable> pendingRunnables = new ArrayList<Runnable>();
        private PendingRunnableThread(Runnable runnable) {
            addPending(runnable);
        }
        private void addPending(Runnable runnable) {
            pendingRunnables.add(runnable);
        }

        private void notifyShown() {
            synchronized (this) {
                notifyAll();
            }
        }


        @Override
        public void run() {
            synchronized (this) {
                // The loop rechecks isShowing after every wake. If show's notify comes before the
                // thread gets here, the first check already finds the dialog showing and no wait
                // happens.
                while (!isShowing()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            for (Runnable runnable : pendingRunnables) {
                RootApplication.runOnUiThread(runnable);
            }
            // Clearing the field lets a later runWhenShown on a hidden dialog start a fresh
            // thread.
            LayoutDialog.this.thread = null;
        }
    }
}
