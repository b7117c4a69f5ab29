/*
 * Dialog that shows an online payment QR code and waits for payment. The constructor fills the
 * views from orderData and starts QrCodeFetchTask. That task builds requestParams, asks the
 * precreate service chosen by pay_type for a code, then on the main thread draws the code and
 * creates two controllers that share those params: a PayQueryController, which reports back
 * through confirm or onFinish, and a CancelPayController. confirm settles the order through a
 * SettlementStrategy and dismisses the dialog; the back key marks the dialog closed and stops any
 * running query.
 */
package com.ixsalia.mealorder.settlement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.payment.monitor.PayDialogCallback;
import app.payment.monitor.PayQueryController;
import app.pay.cancel.CancelPayController;
import app.pay.settings.PosSettings;

import com.google.zxing.WriterException;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.mobileopentable.orderprint.OrderModel;
import com.ixsalia.mobileopentable.settlement.SettlementTask;
import com.ixsalia.mobileopentable.settlement.model.NewOrderMobileDataSource;
import com.ixsalia.mobileopentable.settlement.model.SettlementRouter;
import com.ixsalia.mobileopentable.settlement.model.SettlementStrategy;
import com.ixsalia.models.ShopModel;
import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.QrCodeUtils;
import com.ixsalia.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayQrDialog extends Dialog implements PayDialogCallback {
    TextView tvTitle;
    View tvLeft;
    ImageView barcode;
    TextView barcode_hint;
    ConfirmDialog cancelDialog;
    PayQueryController payQuery;
    Context mContext;
    HashMap<String, Object> orderData;
    CancelPayController payNotifier;
    Handler handler;
    private String url;
    String payChannel;
    SettlementTask.ResultListener paymentCallback;
    private OrderModel.OrderCallback orderCallback;
    private TextView tvPayAmount;
    private TextView tv_cancel;

    private TableEntity tableEntity;
    /**桌台*/
    private TableOrderEntity tableOrderEntity;
    /**
     * orderData must hold String values under total_amount, out_trade_no, shop_id and pay_type,
     * plus the entries order and pay_type_item that confirm later passes to settle.
     */
    @SuppressWarnings("unchecked")
    public PayQrDialog(Context context, HashMap<String, Object> pPayParams, Handler pHandler, String pUrl, String payChannel, SettlementTask.ResultListener paymentCallback,OrderModel.OrderCallback orderCallback,
            TableEntity tableEntity, TableOrderEntity tableOrderEntity) {
        super(context, R.style.Transparent);
        final View view = LayoutInflater.from(context).inflate(com.ixsalia.tableorder.R.layout.dialog_pay_online, null);
        setContentView(view);

        this.tableEntity = tableEntity;
        this.tableOrderEntity = tableOrderEntity;
        mContext = context;
        orderData = pPayParams;
        handler = pHandler;
        url = pUrl;
        this.payChannel = payChannel;
        this.paymentCallback = paymentCallback;
        this.orderCallback = orderCallback;
        initViews();
        setListeners();
        // Because the dialog is not cancelable, the framework never cancels it on back; the
        // onBackPressed override below dismisses it explicitly instead.
        setCancelable(false);
        QrCodeFetchTask task = new QrCodeFetchTask();
        task.execute();
    }

    /**
     * Filled on the background thread in doInBackground and read by initPayTasks after
     * onPostExecute; it stays null until the fetch has run.
     */
    private HashMap<String, String> requestParams;
    /** Set when back closes the dialog, so a late fetch result creates no controllers. */
    private boolean closedByBack;
    class QrCodeFetchTask extends AsyncTask<String, Integer, String> {
        public QrCodeFetchTask(){
        }
        @Override
        protected String doInBackground(String... params) {
            // info stays empty when pay_type is neither 10007 nor 10009. No request is sent, and
            // parsing the empty text later throws JSONException, which yields an empty QR string.
            String info = "";
            long currentTime = System.currentTimeMillis();

            String out_trade_no = currentTime + "";
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
            ShopModel shopModel = new ShopModel(RootApplication.getApplication());
            String subject= shopModel.getShopName();
            shopModel.close();
            String total_amount = (String) orderData.get("total_amount");

            requestParams = new HashMap<>();
            requestParams.put("out_trade_no", (String) orderData.get("out_trade_no"));
            requestParams.put("subject", subject);
            requestParams.put("total_amount", total_amount);
            requestParams.put("shop_id", (String) orderData.get("shop_id"));

            // pay_type must be a numeric string; otherwise Integer.parseInt throws
            // NumberFormatException, and nothing here catches it.
            int pay_type = Integer.parseInt((String) orderData.get("pay_type"));
            if (pay_type == 10007) {
                info = HttpRequestUtil.sendRequest(ServerUrls.precreateUrl, mContext, requestParams);
            } else if (pay_type == 10009) {
                info = HttpRequestUtil.sendRequest(ServerUrls.wxPrecreateUrl, mContext, requestParams);
            }

            return parseQrCode(pay_type, info);
        }

        /**
         * A code is returned only when the response carries its success marker: for 10007 a code
         * of "10000" yields qr_code, and for 10009 a result_code of "SUCCESS" yields code_url. Any
         * other answer, a missing key or unparsable text gives an empty string.
         */
        private String parseQrCode(int pay_type, String info){
            String qr = "";
            try {
                JSONObject json = new JSONObject(info);
                if (pay_type == 10007) {
                    if ("10000".equals(json.getString("code")))
                        qr = json.getString("qr_code");
                } else if (pay_type == 10009) {
                    if ("SUCCESS".equals(json.getString("result_code")))
                        qr = json.getString("code_url");

                }
            } catch (JSONException e) {
                qr = "";
                e.printStackTrace();
            }
            return qr;
        }

        @Override
        protected void onPostExecute(String qrInfo) {
            // Once back has closed the dialog, the late result is dropped, so no QR code is drawn
            // and no query or cancel controller is created.
            if (closedByBack) {
                return;
            }
            showQrCode(qrInfo);
            // The controllers are created even when qrInfo is empty and only the toast was shown.
            initPayTasks();
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * PayQueryController receives this dialog as its PayDialogCallback, so its results arrive in
     * confirm or onFinish. Both controllers share requestParams, and the cancel controller also
     * gets the caller's handler.
     */
    private void initPayTasks() {
        payQuery = new PayQueryController(mContext, this, requestParams, url);
        payNotifier = new CancelPayController(mContext, requestParams, handler);
    }

    private void initViews() {
        tvPayAmount = findViewById(com.ixsalia.tableorder.R.id.tvPayAmount);
        tvLeft = findViewById(com.ixsalia.tableorder.R.id.ui_titlebar_left);
        tvTitle = findViewById(com.ixsalia.eleme.R.id.ui_titlebar_txt);
        tv_cancel = findViewById(R.id.ui_titlebar_txt_right);
        barcode = findViewById(com.ixsalia.tableorder.R.id.barcode);
        barcode_hint = findViewById(com.ixsalia.tableorder.R.id.barcode_hint);

        tv_cancel.setSingleLine(true);
        tv_cancel.setText(mContext.getString(R.string.cancel_payment));
        tv_cancel.setVisibility(View.VISIBLE);

        // Title and hint are chosen by comparing url with the two query URLs; any other url leaves
        // the layout's default texts.
        if(ServerUrls.queryUrl.equals(url)) {
            tvTitle.setText(mContext.getString(R.string.alipay_settlement_label));
            barcode_hint.setText(mContext.getString(R.string.alipay_payment_notice));
        }else if(ServerUrls.wxQueryUrl.equals(url)) {
            tvTitle.setText(mContext.getString(R.string.wechat_settlement_label));
            barcode_hint.setText(mContext.getString(R.string.wechat_payment_notice));
        }

        // The amount shown is orderData's total_amount, formatted by ToastUtil.formatAmount with
        // the flags true and false.
        String payAmount = ToastUtil.formatAmount((String) orderData.get("total_amount"), true, false);
        tvPayAmount.setText(payAmount);
    }


    private void showQrCode(String qr) {
        // Both an empty and a null qr lead to the toast. equals is called on the literal, so a
        // null qr does not throw here.
        if (!"".equals(qr) && qr != null) {
            Bitmap barcodeBmp = null;
            try {
                // If encoding throws WriterException, barcodeBmp stays null and the image view is
                // given no bitmap.
                barcodeBmp = QrCodeUtils.createQrBitmap(qr, 300);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            barcode.setImageBitmap(barcodeBmp);
        } else
            ToastUtil.showToast(mContext.getString(R.string.pay_configuration_not_completed));
    }

    private void setListeners() {
        tvLeft.setOnClickListener(new DialogCloseListener(this));
        tv_cancel.setOnClickListener(new CancelPayClickListener(this));
    }

    /**
     * onLoad runs first so the listener can show progress. The strategy is
     * NewOrderMobileDataSource when PosSettings asks for the new order data source, otherwise
     * SettlementRouter. out_trade_no is read with toString, so it must be present. The dialog is
     * dismissed once settle returns.
     */
    @Override
    public void confirm() {
        paymentCallback.onLoad();
        SettlementStrategy settlementTask = PosSettings.getInstance().useNewOrderDataSource() ? new NewOrderMobileDataSource(mContext) : new SettlementRouter(mContext);
        settlementTask.settle(
                mContext,
                tableEntity,
                orderData.get("out_trade_no").toString(),
                tableOrderEntity,
                (String) orderData.get("order"),
                (PosActivityPayTypeItem) orderData.get("pay_type_item"),
                paymentCallback,
                orderCallback
        );
        dismiss();
    }

    @Override
    public void onFinish() {
        // mContext must be an Activity for this cast; dismissal is skipped once that activity is
        // destroyed or finishing.
        final Activity activity = (Activity) mContext;
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // closedByBack is set before dismiss so that a fetch still running discards its result in
        // onPostExecute.
        closedByBack = true;
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Dialog handles back on key up, so this key-down stop runs before onBackPressed. payQuery
        // is still null while the QR fetch has not finished.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && payQuery != null) {
            //按下返回键时 停止在线支付的查询线程
            payQuery.stop();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void show() {
        super.show();
    }
}
