package com.ixsalia.member.charge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.payment.monitor.PayMonitorDialog;

import com.google.zxing.WriterException;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.ProductItemEntity;
import com.ixsalia.entity.Transaction;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.member.model.GiftCalculator;
import com.ixsalia.member.picker.MemberSelector;
import com.ixsalia.member.payment.PaymentTypeManager;
import com.ixsalia.models.ChargeDocDao;
import com.ixsalia.models.VipModel;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.QrCodeUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import java.util.Date;
import java.util.HashMap;
import java.util.function.Consumer;

/**
 * 会员充值：the amount paid and a gift amount go onto the member's balance, and the charge is
 * written to the member's bill (t_bpartner_chargedoc). SubmitClickListener takes the payment;
 * finishCharge stores it and tells onCharged.
 */
public class MemberChargeDialog extends Dialog {
    final Context mContext;
    VipEntity member;
    final Runnable onCharged;
    final PaymentTypeManager paymentManager = new PaymentTypeManager();
    /** The gift of an amount typed (AmountTextWatcher): the shop's recharge bonus rules, or in the retail build a recharge promotion. */
    final GiftCalculator giftCalculator;
    final MemberSelector memberSelector;
    final ActivityRoot activity;
    TextView giftProductText;
    /** The retail build's recharge promotion and gift item picked for the amount (GiftProductCallback). */
    Transaction giftTransaction;
    ProductItemEntity giftProduct;

    EditText et_charge_amount;
    EditText et_gift_amount;
    Button btn_submit;
    /** The payment QR code of a QR pay type (PayResultCallback). */
    ImageView qrCodeHolder;
    String payAuthCode;
    /** The trade number of the QR payment under way. */
    String outTradeNo;
    private boolean payInProgress;

    public MemberChargeDialog(Context context, VipEntity member, Runnable onCharged) {
        super(context);
        this.mContext = context;
        this.member = member;
        this.onCharged = onCharged;
        this.activity = context instanceof ActivityRoot ? (ActivityRoot) context : null;
        giftCalculator = new GiftCalculator(context);
        memberSelector = new MemberSelector(context);
        memberSelector.setCallback(new GiftProductCallback(this, context));
        View content = LayoutInflater.from(context).inflate(R.layout.pos_member_charge_dialog, null);
        setContentView(content);
        showMemberInfo();
        et_charge_amount = content.findViewById(R.id.member_charge_amount);
        et_gift_amount = content.findViewById(R.id.member_charge_gift_amount);
        giftProductText = content.findViewById(R.id.member_charge_gift_product);
        et_charge_amount.addTextChangedListener(new AmountTextWatcher(this));
        btn_submit = content.findViewById(R.id.member_charge_submit);
        qrCodeHolder = content.findViewById(R.id.member_charge_qr_code);
        paymentManager.showPayTypes(context, content.findViewById(R.id.member_charge_pay_types),
                new ButtonTextCallback(this), R.string.pos_member_charge);
        btn_submit.setOnClickListener(new SubmitClickListener(this));
        content.findViewById(R.id.member_charge_close).setOnClickListener(new CloseClickListener(this));
        setOnDismissListener(new DialogDismissListener(this));
    }

    /** The member as the settlement hands it on: ID, card, phone, points, balance, name, belongShopID. */
    public void setMemberInfo(String[] info) {
        member = new VipEntity(Long.parseLong(info[0]), info[1], info[5], info[2], ToastUtil.parseAmount(info[4]), 0,
                Integer.parseInt(info[3]), Integer.parseInt(info[6]));
        showMemberInfo();
    }

    private void showMemberInfo() {
        ((TextView) findViewById(R.id.member_charge_member)).setText(member.name + " " + member.phone);
        ((TextView) findViewById(R.id.member_charge_balance)).setText(StringUtils.toAmount(member.balance));
    }

    void applyTransaction(Transaction transaction) {
        giftTransaction = transaction;
    }

    void applyProduct(ProductItemEntity product) {
        giftProduct = product;
    }

    void setPayInProgress(boolean inProgress) {
        payInProgress = inProgress;
    }

    private double chargeAmount() {
        return ToastUtil.parseAmount(et_charge_amount.getText().toString());
    }

    /** A charge needs an amount above 0 and at most 1E8; otherwise the amount field says so. */
    boolean isPayValid() {
        double amount = chargeAmount();
        if (amount <= 0) {
            ToastUtil.showToast(R.string.pos_member_charge_amount_can_not_be_empty);
            et_charge_amount.requestFocus();
            return false;
        }
        if (amount > 1E8 || ToastUtil.parseAmount(et_gift_amount.getText().toString()) > 1E8) {
            ToastUtil.showToast(R.string.pos_alipay_AMOUNT_IS_OUT_RANG);
            return false;
        }
        return true;
    }

    /**
     * A pay type that takes no payment is charged once the amount is valid; a QR pay type first
     * asks the payment service for the trade, shows its QR code and waits in PayMonitorDialog, whose
     * paid message (MessageHandler) charges the member.
     */
    void confirmCharge(boolean paid) {
        if (!paid || !isPayValid()) {
            return;
        }
        if (paymentManager.currentPayType.noPaymentNeeded) {
            finishCharge();
            return;
        }
        String amount = ToastUtil.formatAmount(chargeAmount());
        outTradeNo = ToastUtil.generateOrderNo(true, new Date());
        PayResultCallback payCallback = new PayResultCallback(this, amount);
        btn_submit.setEnabled(false);
        payByQrCode(mContext, paymentManager.currentPayType.payTypeID == 10009, amount, outTradeNo,
                payCallback::onQrCodeReady, new MessageHandler(this), () -> btn_submit.setEnabled(true));
    }

    /**
     * A QR payment of a member's charge: the trade is opened at the payment service (WeChat for
     * pay type 10009, else Alipay), its QR code handed to onQrCode, and PayMonitorDialog waits
     * until it is paid, then sends what=1 to paid. onEnd runs when no trade is opened or the
     * monitor closes.
     */
    public static void payByQrCode(Context context, boolean wechat, String amount, String outTradeNo,
                                   Consumer<Bitmap> onQrCode, Handler paid, Runnable onEnd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("out_trade_no", outTradeNo);
        params.put("total_amount", amount);
        params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        params.put("user_id", RootApplication.getIxsaliaPreferenceManager().getUserId());
        params.put("pay_type", "qr_code");
        params.put("subject", context.getString(R.string.pos_member_charge));
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HashMap<String, Object> trade = JsonUtil.parseToMap(HttpRequestUtil.post(wechat ? ServerUrls.wxPrecreateUrl : ServerUrls.precreateUrl, context, params));
            main.post(() -> {
                Object code = trade == null ? null : trade.get(wechat ? "code_url" : "qr_code");
                if (code == null) {
                    onEnd.run();
                    ToastUtil.showToast(R.string.pos_pre_server_is_error);
                    return;
                }
                try {
                    onQrCode.accept(QrCodeUtils.createQrBitmap(code.toString(), 250));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                PayMonitorDialog monitor = new PayMonitorDialog(context, params, paid,
                        wechat ? ServerUrls.wxQueryUrl : ServerUrls.queryUrl, wechat ? ServerUrls.wxReverseUrl : ServerUrls.cancelUrl);
                monitor.setOnDismissListener(dialog -> onEnd.run());
                monitor.show();
            });
        }).start();
    }

    /** Writes the member's stored balance; false when the row was not updated. */
    private boolean storeBalance(double balance) {
        VipModel vipModel = new VipModel(mContext);
        vipModel.putValue("fAmount", "" + balance);
        vipModel.markUpdated();
        boolean saved = vipModel.updateById(member.ID);
        vipModel.close();
        return saved;
    }

    /** Adds the amount and the gift to the member's balance and writes the charge document. */
    void finishCharge() {
        if (payInProgress) {
            return;
        }
        payInProgress = true;
        btn_submit.setEnabled(false);
        double charge = chargeAmount();
        double gift = ToastUtil.parseAmount(et_gift_amount.getText().toString());
        long now = System.currentTimeMillis();
        VipModel vipModel = new VipModel(mContext);
        VipEntity stored = vipModel.getVipEntityById(String.valueOf(member.ID));
        vipModel.close();
        double oldBalance = stored == null ? member.balance : stored.balance;
        boolean saved = storeBalance(oldBalance + charge + gift);
        if (saved) {
            member.balance = oldBalance;
            ChargeDocDao charges = new ChargeDocDao(mContext);
            // a top-up (370004, counted by the member's statement), paid by the pay type as its charge mode
            saved = charges.createCharge(member.ID, charge + gift, 370004, charge,
                    member.card, "" + now, 0, paymentManager.currentPayType.payTypeID, 0, member);
            charges.close();
            if (!saved) {
                storeBalance(oldBalance);
            }
            member.balance = saved ? oldBalance + charge + gift : oldBalance;
        }
        if (saved) {
            // the top-up's slip (the first commit's ReceiptPrinter.buildMemberChargeContent) on the receipt printers
            ReceiptContentProvider printer = ReceiptContentProvider.getInstance(mContext);
            printer.printToAllPrinters(printer.buildMemberChargeContent(new Date(now), member.name, member.phone, member.card,
                    oldBalance, charge, gift, null, null));
            ToastUtil.showToast(R.string.pos_member_charge_success);
            dismiss();
            if (onCharged != null) {
                onCharged.run();
            }
        } else {
            payInProgress = false;
            btn_submit.setEnabled(true);
            ToastUtil.showToast(R.string.pos_member_charge_fail);
        }
    }
}
