package com.ixsalia.member.create;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsalia.entity.VipPasswordEntity;
import com.ixsalia.entity.ProductItem;
import com.ixsalia.entity.ProductItemEntity;
import com.ixsalia.entity.Transaction;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.member.charge.MemberChargeDialog;
import com.ixsalia.member.model.GiftCalculator;
import com.ixsalia.member.picker.MemberSelector;
import com.ixsalia.member.payment.PaymentTypeManager;
import com.ixsalia.models.ChargeDocDao;
import com.ixsalia.models.VipModel;
import com.ixsalia.member.setting.MemberSettingHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * 新增会员：card number, phone, name, birthday, first charge with its gift and an optional 6-digit
 * pay password. VipCreateDialogSubmitListener checks the form; SubmitTask stores the member and,
 * when something is charged, its first charge document, then tells onCreated.
 */
public class VipCreateDialog extends Dialog {
    /** Card status of a member in use. */
    static final String CARD_IN_USE = "380001";

    final Context mContext;
    final Runnable onCreated;
    final PaymentTypeManager paymentTypeManager = new PaymentTypeManager();
    /** The gift of the first charge typed (VipCreateDialogChargeTextWatcher): the shop's recharge bonus rules, or in the retail build a recharge promotion. */
    final GiftCalculator giftCalculator;
    final MemberSelector memberSelector;
    final ActivityRoot activity;
    TextView giftProductName;
    /** The retail build's recharge promotion and gift item picked for the first charge (VipCreateDialogProductSelectListener). */
    Transaction selectedTransaction;
    ProductItemEntity selectedProduct;

    View contentView;
    ScrollView scrollView;
    EditText et_card_number;
    EditText et_phone;
    EditText et_name;
    TextView tv_birthday;
    EditText et_charge_amount;
    EditText et_gift_amount;
    CheckBox checkbox_pay_password;
    View ll_vip_password;
    View ll_pay_password_comfirm;
    EditText et_pay_password;
    EditText et_confirm_password;
    Button btn_submit;
    /** The shop's member ranks (BPartnerTypeModel), lowest first; the first is the default. */
    final ArrayList<ProductItem> memberRanks;
    final String[] memberRankName;
    int mCurrentMemberRankPosition;
    TextView memberRankTV;
    ChoiceDialog memberRankDialog;
    private View progress;
    /** The payment QR code of a QR pay type (VipCreateDialogPayQrCodeCallback), its URL and trade number. */
    ImageView qrCodeView;
    String payUrl;
    String outTradeNo;
    /** Stores the member once its first charge is paid (VipCreateDialogChargeHandler). */
    ChargeTask chargeTask;

    public VipCreateDialog(Context context, Runnable onCreated) {
        super(context);
        this.mContext = context;
        this.onCreated = onCreated;
        this.activity = context instanceof ActivityRoot ? (ActivityRoot) context : null;
        giftCalculator = new GiftCalculator(context);
        memberSelector = new MemberSelector(context);
        memberSelector.setCallback(new VipCreateDialogProductSelectListener(this));
        contentView = LayoutInflater.from(context).inflate(R.layout.pos_vip_create_dialog, null);
        setContentView(contentView);
        scrollView = contentView.findViewById(R.id.vip_create_scroll);
        et_card_number = contentView.findViewById(R.id.vip_create_card_number);
        et_phone = contentView.findViewById(R.id.vip_create_phone);
        et_name = contentView.findViewById(R.id.vip_create_name);
        tv_birthday = contentView.findViewById(R.id.vip_create_birthday);
        et_charge_amount = contentView.findViewById(R.id.vip_create_charge_amount);
        et_gift_amount = contentView.findViewById(R.id.vip_create_gift_amount);
        giftProductName = contentView.findViewById(R.id.vip_create_gift_product);
        et_charge_amount.addTextChangedListener(new VipCreateDialogChargeTextWatcher(this));
        checkbox_pay_password = contentView.findViewById(R.id.vip_create_pay_password_check);
        ll_vip_password = contentView.findViewById(R.id.ll_vip_password);
        ll_pay_password_comfirm = contentView.findViewById(R.id.ll_pay_password_comfirm);
        et_pay_password = contentView.findViewById(R.id.vip_create_pay_password);
        et_confirm_password = contentView.findViewById(R.id.vip_create_confirm_password);
        btn_submit = contentView.findViewById(R.id.vip_create_submit);
        progress = contentView.findViewById(R.id.vip_create_progress);
        qrCodeView = contentView.findViewById(R.id.vip_create_qr_code);
        memberRanks = MemberSettingHelper.getInstance().getMemberRankList();
        memberRankName = new String[memberRanks.size()];
        for (int i = 0; i < memberRankName.length; i++) {
            memberRankName[i] = memberRanks.get(i).getCode();
        }
        memberRankTV = contentView.findViewById(R.id.vip_create_rank);
        if (memberRankName.length > 0) {
            memberRankTV.setText(memberRankName[0]);
        }
        memberRankTV.setOnClickListener(new VipCreateDialogRankClickListener(this));

        tv_birthday.setOnClickListener(new VipCreateDialogBirthdayClickListener(this));
        checkbox_pay_password.setOnCheckedChangeListener(new VipCreateDialogPasswordToggleListener(this));
        paymentTypeManager.showPayTypes(context, contentView.findViewById(R.id.vip_create_pay_types),
                new VipCreateDialogProgressListener(this), R.string.pos_member_add);
        btn_submit.setOnClickListener(new VipCreateDialogSubmitListener(this));
        contentView.findViewById(R.id.vip_create_close).setOnClickListener(new VipCreateDialogDismissClickListener(this));
        setOnDismissListener(new VipCreateDialogDismissListener(this));
    }

    void setSelectedTransaction(Transaction transaction) {
        selectedTransaction = transaction;
    }

    void setSelectedProduct(ProductItemEntity product) {
        selectedProduct = product;
    }

    void setProgressVisible(boolean visible) {
        progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A first charge by a QR pay type (Alipay 10007 by method 0, WeChat 10009 by method 8) is paid
     * before the member is stored: the QR code is shown and PayMonitorDialog waits, and its paid
     * message starts ChargeTask. @return false for other pay types and no charge.
     */
    boolean payByQrCode() {
        PaymentTypeManager.PayType payType = paymentTypeManager.currentPayType;
        double charge = ToastUtil.parseAmount(et_charge_amount.getText().toString());
        if (payType.noPaymentNeeded || charge <= 0
                || !(payType.payTypeID == 10007 && payType.payMethod == 0 || payType.payTypeID == 10009 && payType.payMethod == 8)) {
            return false;
        }
        String amount = ToastUtil.formatAmount(charge);
        outTradeNo = ToastUtil.generateOrderNo(true, new Date());
        VipCreateDialogPayQrCodeCallback qrCodeCallback = new VipCreateDialogPayQrCodeCallback(this, amount);
        btn_submit.setEnabled(false);
        MemberChargeDialog.payByQrCode(mContext, payType.payTypeID == 10009, amount, outTradeNo,
                qrCodeCallback::onQrCodeReady, new VipCreateDialogChargeHandler(this), () -> btn_submit.setEnabled(true));
        return true;
    }

    /** The card number and phone that ChargeTask stores. */
    String[] getParameter() {
        return new String[]{et_card_number.getText().toString(), et_phone.getText().toString()};
    }

    /** SubmitTask run once the first charge is paid. */
    class ChargeTask extends SubmitTask {
    }

    /** The pay password as the settlement reads it back (VipPasswordEntity's JSON). */
    private static String payPassword(String password) {
        VipPasswordEntity entity = new VipPasswordEntity();
        entity.isOpen = true;
        entity.password = password;
        return entity.toJson();
    }

    /**
     * Stores the member (card number, phone) with the form's other values. A card number or phone
     * that another member has already is refused by VipModel with its message.
     */
    class SubmitTask extends AsyncTask<String, Void, Boolean> {
        private final String name = et_name.getText().toString().trim();
        private final String birthday = tv_birthday.getText().toString().trim();
        private final String password = checkbox_pay_password.isChecked() ? payPassword(et_pay_password.getText().toString().trim()) : "";
        private final double charge = ToastUtil.parseAmount(et_charge_amount.getText().toString());
        private final double gift = ToastUtil.parseAmount(et_gift_amount.getText().toString());
        private final long payTypeId = paymentTypeManager.currentPayType.payTypeID;
        private final ProductItem rank = memberRanks.isEmpty() ? null : memberRanks.get(mCurrentMemberRankPosition);

        @Override
        protected void onPreExecute() {
            btn_submit.setEnabled(false);
            setProgressVisible(true);
        }

        @Override
        protected Boolean doInBackground(String... cardAndPhone) {
            String card = cardAndPhone[0].trim();
            String phone = cardAndPhone[1].trim();
            long now = System.currentTimeMillis();
            VipModel vipModel = new VipModel(mContext);
            try {
                vipModel.putValue("sNumber", card);
                vipModel.putValue("sName", name);
                vipModel.putValue("sContactMobilePhone", phone);
                vipModel.putValue("sSpareField1", birthday);
                vipModel.putValue("sSpareField2", password);
                vipModel.putValue("nSpareField1", CARD_IN_USE);
                vipModel.putValue("fAmount", "" + (charge + gift));
                vipModel.putValue("fPoints", "0");
                // the purchase count and amount spent that VipModel.applyConsume adds each card payment to
                vipModel.putValue("nSpareField2", "0");
                vipModel.putValue("fSpareField1", "0");
                vipModel.putValue("fDiscount", "0");
                if (rank != null) {
                    vipModel.putValue("nBPartnerType", String.valueOf(rank.getId()));
                    vipModel.putValue("sBPartnerTypeName", rank.getCode());
                    // the rank's discount, which the settlement gives the member (as importVips does)
                    vipModel.putValue("fDiscount", String.valueOf(rank.getCost()));
                }
                vipModel.putValue("bIsCustomer", "Y");
                vipModel.putValue("bIsVendor", "N");
                vipModel.putValue("bIsActive", "Y");
                vipModel.putValue("sIsMember", "Y");
                vipModel.putValue("nShopID", vipModel.getShopId());
                vipModel.putValue("nDateTime", "" + now);
                vipModel.putValue("nOperationTime", "" + now);
                vipModel.putValue("nIsUpdated", "0");
                if (!vipModel.create()) {
                    return false;
                }
                vipModel.setWhere("sNumber=? and nShopID=? and bIsActive='Y'", new String[]{card, vipModel.getShopId()});
                android.database.Cursor cursor = vipModel.read();
                long id = cursor.moveToFirst() ? cursor.getLong(cursor.getColumnIndex("_id")) : 0;
                cursor.close();
                if (charge + gift > 0 && id > 0) {
                    // The first charge goes on the member's bill as a top-up (370004, paid by the
                    // pay type as its charge mode); the balance already holds it.
                    VipEntity member = new VipEntity(id, card, name, phone, 0, 0, 0, 0);
                    ChargeDocDao charges = new ChargeDocDao(mContext);
                    charges.createCharge(id, charge + gift, 370004, charge, card, "" + now, 0, payTypeId, 0, member);
                    charges.close();
                }
                return true;
            } finally {
                vipModel.close();
            }
        }

        @Override
        protected void onPostExecute(Boolean created) {
            setProgressVisible(false);
            btn_submit.setEnabled(true);
            if (created) {
                dismiss();
                if (onCreated != null) {
                    onCreated.run();
                }
            }
        }
    }
}
