/*
 * Dialog for an order that lets the user settle it, resend it or close. A resend shows a
 * non-cancelable waiting dialog and starts a 60-second timer. If the result arrives first,
 * onResendResult marks the timer finished, and after two seconds ResendFinishTask reports to
 * resultCallback and hides the progress. If the timer fires first, TimeoutHandler hides the
 * progress and shows a toast. The helper listener classes read the package-private fields
 * directly, so order, handler, timerHelper and resultCallback are shared state.
 */
package com.ixsalia.opentable.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.entity.Range;
import com.ixsalia.opentable.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.ToastUtil;

public class ResendDialog extends Dialog {

    Handler handler;
    Context context;
    Range order;
    TimeoutTimer timerHelper = new TimeoutTimer();
    private final int timeoutMs = 60000;
    private WaitingDialog mWaitingDialog = null;
    CompletionCallback resultCallback;

    public ResendDialog(@NonNull Context context) {
        super(context, R.style.pos_dialog);
        this.context = context;
        setContentView(R.layout.resend_dialog);
        initHandler();
        findViewById(R.id.next_step).setOnClickListener(new PayClickListener(this));
        findViewById(R.id.sure).setOnClickListener(new SureClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
    }

    final void hideProgress() {
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
        }
        timerHelper.stopTimerTask();
    }

    /*** 显示结账确认对话框。*/
    final void showSettlementConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(context, new SettlementConfirmListener(this));
        dialog.setTitle(context.getString(R.string.new_pos_confirm_title));
        dialog.setMessage(context.getString(R.string.pos_open_table_settlement_message));
        dialog.setCancelText(context.getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.setConfirmText(context.getString(R.string.pos_confirm));
        dialog.show();
    }

    final void finishPayment() {
        if (OpenTableUtils.settleOrder(order)) {
            ToastUtil.show(R.string.pos_main_pay_finish);
        } else {
            ToastUtil.show(R.string.diagnose_state_failed);
        }
        dismiss();
    }

    /*** 处理重新发送操作完成后的结果。*/
    final void onResendResult(boolean success) {
        // Marking it finished first means a timer firing during the two-second delay sends message
        // 1, which TimeoutHandler ignores, instead of the timeout toast.
        timerHelper.setFinished(true);
        new Handler(Looper.getMainLooper()).postDelayed(new ResendFinishTask(this, success), 2000L);
    }

    final void showProgress() {
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(context);
            mWaitingDialog.setCancelable(false);
        }
        mWaitingDialog.show();
    }

    private void initHandler() {
        handler = new TimeoutHandler(this, context.getMainLooper());
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * show() keeps whatever order was set before, null on a fresh dialog; this method sets the
     * order that the pay and resend buttons act on.
     */
    public void showOrder(@Nullable Range order) {
        this.order = order;
        super.show();
    }

    public void setResultCallback(CompletionCallback callback) {
        resultCallback = callback;
    }
}
