/*
 * Receives the outcome of a member export as a Message: a null obj means success, any other obj is
 * the error text, and arg1 of 2 selects the mail messages. The export progress dialog is cancelled
 * first in every case. On success the mail popup, if present, and the export choice dialog are
 * closed too. On failure both stay open, and in the mail case the reason is written into the view
 * instead of toasted.
 */
package com.ixsalia.member;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

/**
 * 导出会员异步回调
 */
class ExportResultHandler extends Handler {
    final MemberChangePresenter presenter;

    ExportResultHandler(MemberChangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        presenter.exportDialog.cancel();
        if (msg.obj == null) {
            if (msg.arg1 == 2) {
                ToastUtil.toastRes(presenter.mContext,
                        R.string.pos_report_export_mail_send_suc);
            } else {
                ToastUtil.toastRes(presenter.mContext,
                        R.string.pos_report_export_u_suc);
            }
            if (presenter.mView.getMailPopupWindow() != null)
                presenter.mView.getMailPopupWindow().dismiss();
            presenter.exportSelectDialog.cancel();
        } else {
            if (msg.arg1 == 2) {
                presenter.mView.setMailSendFailText(String.valueOf(msg.obj));
            } else {
                ToastUtil.toastText(presenter.mContext, msg.obj + "");
            }
        }
    }
}
