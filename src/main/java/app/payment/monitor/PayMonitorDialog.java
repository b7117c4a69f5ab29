/*
 * Shows a non-cancelable dialog while a payment's status is polled. show() creates the
 * PayQueryController, which starts polling at once, and the CancelPayController used for
 * cancellation. The confirm and cancel buttons ask for confirmation before stopping the poll.
 * Success is reported by sending what=1 to the handler the caller passed in.
 */
package app.payment.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import app.pay.cancel.CancelPayController;

import com.ixsalia.payment.R;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.LayoutDialog;

import java.util.HashMap;

/**
 * 用于支付结果查询等待过程提示框
 */
public class PayMonitorDialog extends LayoutDialog implements PayDialogCallback {
    private TextView tv_confirm;
    private TextView tv_cancel;

    /**
     * This field and queryTask are set only in show(), and the button listeners use both, so the
     * buttons work only after the dialog has been shown.
     */
    PayQueryController queryController; // 查询工具类
    Context mContext;
    private HashMap<String, String> payParams;
    /**
     * This handler is supplied by the caller; it receives the confirm message and runs the delayed
     * cancel.
     */
    Handler handler;
    String tradeNo;
    private String url;// 查询地址
    ConfirmDialog confirmDialog;// 确认/取消支付弹出框
    ConfirmDialog cancelDialog;// 确认/取消支付弹出框
    CancelPayController queryTask;

    public PayMonitorDialog(Context con, HashMap<String, String> map,
                            Handler handler, String url, String tradeNo) {
        super(con, R.layout.pos_monitor_pay_dialog);
        mContext = con;
        payParams = map;
        this.handler = handler;
        this.url = url;
        this.tradeNo = tradeNo;
        initViews();
        setListeners();
        // The back key and outside touches cannot close the dialog, so it closes only through the
        // buttons or a final query result.
        setCancelable(false);
    }

    private void initViews() {
        tv_cancel = mView.findViewById(R.id.tv_cancel);
        tv_confirm = mView.findViewById(R.id.tv_confirm);
        // 标题
        tvTitle = mView.findViewById(R.id.title);
        // The title depends on which query URL was passed. Any other URL leaves the title from the
        // layout unchanged.
        if (ServerUrls.queryUrl.equals(url)) {
            tvTitle.setText(mContext.getString(R.string.pos_pay_Alipay));
        } else if (ServerUrls.wxQueryUrl.equals(url)) {
            tvTitle.setText(mContext.getString(R.string.pos_pay_wechat));
        }
    }

    private void setListeners() {
        tv_cancel.setOnClickListener(new CancelClickListener(this));

        tv_confirm.setOnClickListener(new ConfirmClickListener(this));
    }

    public void confirm() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    public void onFinish() {
        dismiss();
    }

    @Override
    public void show() {
        // Each show() builds a new controller, and that controller starts the shared poller again.
        queryController = new PayQueryController(mContext, this, payParams, url);
        queryTask = new CancelPayController(mContext, payParams, handler);
        super.show();
    }

}
