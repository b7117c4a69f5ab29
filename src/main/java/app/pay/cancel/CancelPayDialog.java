/*
 * Dialog shown after a cancel attempt that did not plainly succeed. It uses one layout and
 * switches between three states by toggling views: unconfirmed, with money-received and
 * not-received buttons; network error, with only the Wi-Fi button; and cancel failed, with cancel
 * and retry. Confirm sends what=1 to the creator's handler, retry runs startCancel again, cancel
 * closes the dialog and Wi-Fi opens system settings. show creates the controller that retry uses,
 * so show must run before retry is tapped.
 */
package app.pay.cancel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.payment.R;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ToastUtil;

import java.util.HashMap;

public class CancelPayDialog extends LayoutDialog implements CancelView {
    Context mContext;
    private HashMap<String, String> requestParams;
    Handler handler;
    CancelPayController cancelController;
    private boolean cancelling = false;
    ProgressBarCircularIndeterminate ivPayProgress;
    Button btn_confirm;
    Button btn_cancel;
    TextView tv_warn;
    Button btn_retry;
    View v_line_confirm;
    View v_line_retry;
    Button btn_wifi;
    View v_warn;
    View vPayProgressView;
    TextView tv_paystatus;
    View v_ok;
    private String statusText = "";
    String orderUrl;
    StringBuffer messageBuffer = new StringBuffer();
    String errorMessage = null;
    int retryDelayMs;

    /**
     * cancelUrl is kept as orderUrl, the URL that retry passes back to startCancel.
     */
    public CancelPayDialog(Context context, HashMap<String, String> requestParams, Handler handler, String cancelUrl) {
        super(context, R.layout.pos_alipay_cancel_dialog);
        this.mContext = context;
        this.requestParams = requestParams;
        this.handler = handler;
        this.orderUrl = cancelUrl;
        // Views must be found before listeners are attached, because setListeners reads the button
        // fields that initViews fills.
        initViews();
        setListeners();
    }

    private void initViews() {
        vPayProgressView = mView.findViewById(R.id.vPayProgressView);
        ivPayProgress = mView.findViewById(R.id.ivPayProgress);
        tv_paystatus = mView.findViewById(R.id.tv_paystatus);
        btn_cancel = mView.findViewById(R.id.btn_cancel);
        btn_confirm = mView.findViewById(R.id.btn_confirm);
        v_ok = mView.findViewById(R.id.v_ok);
        btn_retry = mView.findViewById(R.id.btn_retry);
        btn_wifi = mView.findViewById(R.id.btn_wifi);
        tv_warn = mView.findViewById(R.id.tv_warn);
        v_warn = mView.findViewById(R.id.v_warn);
        v_line_retry = mView.findViewById(R.id.v_line_retry);
        v_line_confirm = mView.findViewById(R.id.v_line_confirm);
    }

    private void setListeners() {
        btn_cancel.setOnClickListener(new DismissClickListener(this));
        btn_confirm.setOnClickListener(new ConfirmClickListener(this));
        btn_retry.setOnClickListener(new RetryClickListener(this));
        btn_wifi.setOnClickListener(new WifiSettingsClickListener(this));
    }

    /**
     * Unconfirmed state: progress and status are hidden, and the two answer buttons are shown with
     * the confirm divider and the warning text.
     */
    public void showReceiveUnconfirmed() {
        v_ok.setVisibility(View.GONE);
        vPayProgressView.setVisibility(View.GONE);
        ivPayProgress.setVisibility(View.GONE);
        tv_paystatus.setVisibility(View.GONE);

        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText(mContext.getString(R.string.money_did_not_receive));
        btn_confirm.setVisibility(View.VISIBLE);
        btn_confirm.setText(mContext.getString(R.string.money_has_been_received));
        btn_retry.setVisibility(View.GONE);
        btn_wifi.setVisibility(View.GONE);

        v_line_confirm.setVisibility(View.VISIBLE);
        v_line_retry.setVisibility(View.GONE);

        v_warn.setVisibility(View.VISIBLE);
        tv_warn.setText(mContext.getString(R.string.pos_alipay_is_cancel));
    }

    /**
     * Network-error state: only the Wi-Fi button and the status text stay visible. tv_paystatus is
     * hidden at the top and shown again lower down, so the later call decides.
     */
    public void showNetworkError() {
        v_ok.setVisibility(View.GONE);
        vPayProgressView.setVisibility(View.GONE);
        ivPayProgress.setVisibility(View.GONE);
        tv_paystatus.setVisibility(View.GONE);

        btn_cancel.setVisibility(View.GONE);
        btn_cancel.setText(mContext.getString(R.string.pos_product_dialog_canal));
        btn_confirm.setVisibility(View.GONE);
        btn_retry.setVisibility(View.GONE);
        btn_wifi.setVisibility(View.VISIBLE);

        tv_paystatus.setVisibility(View.VISIBLE);
        tv_paystatus.setText(mContext.getString(R.string.pos_alipay_network_is_error));

        v_warn.setVisibility(View.GONE);
        tv_warn.setText("");
        v_line_confirm.setVisibility(View.GONE);
        v_line_retry.setVisibility(View.GONE);
    }

    /**
     * Cancel-failed state: the cancel and retry buttons are shown with the retry divider and the
     * failure warning, and retryDelayMs is set to 1000.
     */
    public void showCancelFailed() {
        v_ok.setVisibility(View.GONE);
        vPayProgressView.setVisibility(View.GONE);
        ivPayProgress.setVisibility(View.GONE);
        tv_paystatus.setVisibility(View.GONE);

        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText(mContext.getString(R.string.pos_product_dialog_canal));
        btn_confirm.setVisibility(View.GONE);
        btn_retry.setVisibility(View.VISIBLE);
        btn_wifi.setVisibility(View.GONE);
        retryDelayMs = 1000;

        v_line_confirm.setVisibility(View.GONE);
        v_line_retry.setVisibility(View.VISIBLE);

        v_warn.setVisibility(View.VISIBLE);
        tv_warn.setText(mContext.getText(R.string.pos_alipay_cancel_fails));
    }

    /**
     * Skips dismiss when ToastUtil reports the activity as finishing. mContext must be an
     * Activity, or the cast throws ClassCastException.
     */
    @Override
    public void onFinish() {
        if (ToastUtil.isActivityFinishing((Activity) mContext)) {
            return;
        }
        this.dismiss();
    }

    /**
     * A new controller is made on every show, so each retry builds its own progress and result
     * dialogs for this dialog's params and handler.
     */
    @Override
    public void show() {
        cancelController = new CancelPayController(mContext, requestParams, handler);
        super.show();
    }

    @Override
    public void confirm() {
    }
}
