package com.ixsalia.tableorder.main;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.pay.settings.PosSettings;
import app.payment.monitor.PayMonitorDialog;
import app.privilege.Order;
import app.privilege.PrivilegeConfig;
import app.privilege.PrivilegeConfigLoader;
import com.google.zxing.WriterException;
import com.ixsalia.entity.AccountItem;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.entity.VipPasswordEntity;
import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.models.AccountTable;
import com.ixsalia.models.BPartnerTypeModel;
import com.ixsalia.models.VipModel;
import com.ixsalia.pos.AliPayPreorderDetail;
import com.ixsalia.pos.NumberFormatUtil;
import com.ixsalia.pos.VipCallback;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.smartorder.common.ui.SimpleInputDialog;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.model.OrderTypeBusinessModel;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.ui.dialog.WifiSettingDialog;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.QrCodeUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The settlement dialog of the table order screen: discount rate and discounted amount, member,
 * pay type and paid amount. Settling hands the order to the SettlementCallback.
 */
public class DiscountInputDialog extends LayoutDialog {

    /** The pay type selected in the dialog. */
    public static class PayType {
        public int payTypeID;
        public long targetPayTypeId;
        public int typeCode;
        public boolean isQrCode;
        public boolean isScanCode;
        public String name;

        PayType(AccountItem item) {
            payTypeID = item.payTypeId != 0 ? item.payTypeId : item.accountId;
            targetPayTypeId = item.ID;
            name = item.name;
            isQrCode = payTypeID == AccountItem.ALIPAY || payTypeID == AccountItem.WECHAT;
            // The pay method: 8 a WeChat QR code, 0 an Alipay one (and any other pay type).
            typeCode = payTypeID == AccountItem.WECHAT ? 8 : 0;
        }
    }

    /** The trade's QR code with what it asks, shown at the counter while the customer scans it. */
    static class QrCodeDialog extends LayoutDialog {
        QrCodeDialog(Context context) {
            super(context, R.layout.dialog_settle_qr_code);
        }

        void show(Pair<Bitmap, String> info) {
            ((ImageView) mView.findViewById(R.id.settle_qr_image)).setImageBitmap(info.first);
            ((TextView) mView.findViewById(R.id.settle_qr_text)).setText(info.second);
            show();
        }
    }

    /** A second payment row; an item of the pay type list. */
    public static class PayItem extends PosActivityPayTypeItem {
        public boolean isQrCode;
        public boolean isScanCode;

        PayItem(int payTypeID, double amount, String name, long nSpareField1) {
            super(payTypeID, amount, name, nSpareField1);
        }

        public long getIdOfItem() {
            return payTypeID;
        }
    }

    /** A group-buy order that a voucher payment (10014) settles against, with what the customer paid for it. */
    static class GroupOrder {
        String orderNo;
        double buyPrice;

        String getOrderNo() {
            return orderNo;
        }
    }

    /** Gives back the group-buy coupons used for this bill (RevokeGroupClickListener). */
    interface GroupListener {
        void revokeGroup();
    }

    /** Events of the dialog, handled by the activity. */
    public interface SettlementCallback {
        /** True when member selection was opened instead. */
        boolean requestMemberIfAbsent();

        void onCreatePhoneOrder(VipProfileEntity currentMember, ArrayList<CartItem> productList, PendingFullOrderDetail order);

        void onSettlementFinished(Order order, boolean fromInit);

        void onClearMember();

        void onEditPhoneOrder(ArrayList<CartItem> productList, ArrayList<CartItem> removedProducts,
                              PendingFullOrderDetail currentOrder, PendingFullOrderDetail originOrder);

        default void onVipRemoved() {
            onClearMember();
        }

        default boolean onPayTypeClicked() {
            return requestMemberIfAbsent();
        }

        default void onSettle(VipProfileEntity member, ArrayList<CartItem> productList, PendingFullOrderDetail order) {
            onCreatePhoneOrder(member, productList, order);
        }

        default void onSettlePending(ArrayList<CartItem> removedProducts, ArrayList<CartItem> productList,
                                     PendingFullOrderDetail originOrder, PendingFullOrderDetail currentOrder) {
            onEditPhoneOrder(productList, removedProducts, currentOrder, originOrder);
        }
    }

    final TableOrderActivity activity;
    final SettlementCallback mCallback;

    final TextView tableNameView;
    final TextView amountText;
    final TextView memberView;
    final EditText etDiscount;
    final EditText etDiscountAmount;
    final EditText etPaid;
    /** The amount deducted with member points (PointsAmountTextWatcher); enabled once a pay type is set. */
    final EditText etPoints;
    final TextView payableView;
    final LinearLayout payTypeLayout;
    final CheckBox pack_check;
    final CheckBox deliveryCheck;
    final Button submitButton;
    /** The order type's name; a tap offers the order types (ShowListClickListener). */
    final TextView orderTypeView;
    /** The amount after discount that the privilege limits check. */
    final EditText etAmount;
    /** Paid amount of a second pay type and buy price of a group voucher: this dialog offers neither row. */
    EditText etSecondaryPaid;
    EditText etBuyPrice;
    GroupOrder groupOrder;
    /** The group-buy coupons checked for this bill (pay type 10014); their amount is paid (PaidAmountListener). */
    NumberKeypad groupKeypad;
    /** While a group voucher pays: gives its used coupons back and closes the dialog. */
    GroupListener groupListener;
    /** The amount before discount, as the privilege limits check reads it. */
    String discountMode;
    /** The current staff's privilege limits, loaded each time the dialog shows. */
    PrivilegeConfig verifyCallback;
    WifiSettingDialog mWiFiDialog;
    /** Description of the order that a QR payment is asked for. */
    String qrCodeContent;
    String outTradeNo;
    /** The QR trade asked for (printQrCode): its number, amount, shop and user, as the wait polls it. */
    HashMap<String, String> qrParameter;
    PayMonitorDialog payMonitorDialog;
    /** Shows the QR code of the trade asked for (printQrCode) and settles once it is paid. */
    PayResultCallback payResult;
    /** Gets PayMonitorDialog's paid message (what 1), which PayResultCallback reports as paid (true). */
    final Handler payDialogCallback;
    /** Shown while the payment service creates the trade. */
    final View progressView;
    final QrCodeDialog qrCodeDialog;
    /** The new open-table mode: the QR code names the table. */
    final boolean isNewOpenTable;

    DualScreenPresentation dualScreenPresentation;
    VipEntity vipEntity;
    VipProfileEntity telephoneEntity;
    ArrayList<CartItem> cartItems = new ArrayList<>();
    ArrayList<CartItem> goodsList = new ArrayList<>();
    PendingFullOrderDetail pendingDetail;
    boolean isPendingOrder;
    String orderTypeId;
    /** The code of the chosen order type (OrderType.getTypeCode). */
    long payMark;
    final ArrayList<OrderType> orderTypes = new ArrayList<>();
    final ArrayList<AccountItem> accounts = new ArrayList<>();
    AccountItem accountItem;
    PayType payType;
    PayType selectedPayType;

    /** Sum of the items before discount. */
    double baseAmount;
    /** Part of the sum that takes part in the discount. */
    double discountableAmount;
    double discountOffset;
    boolean isDiscountConvertion;
    boolean locked;
    /** Amount deducted with member points, typed while cash (10001) pays; taken off the payable amount. */
    double pointsDiscount;

    /** Picker of the settlement accounts; its rows are handled by DialogItemClickListener. */
    Dialog accountDialog;
    /** Popup shown at a tapped view by ShowPopupClickListener. */
    PopupWindow popupWindow;
    /** Notice shown later by ShowRunnable. */
    Dialog tipDialog;

    public DiscountInputDialog(TableOrderActivity activity, SettlementCallback callback) {
        super(activity, R.layout.dialog_settle_discount_input);
        this.activity = activity;
        this.mCallback = callback;
        tableNameView = mView.findViewById(R.id.settle_table_name);
        amountText = mView.findViewById(R.id.settle_amount);
        memberView = mView.findViewById(R.id.settle_member);
        etDiscount = mView.findViewById(R.id.settle_discount);
        etDiscountAmount = mView.findViewById(R.id.settle_discount_amount);
        etPaid = mView.findViewById(R.id.settle_paid);
        etPoints = mView.findViewById(R.id.settle_points_amount);
        payableView = mView.findViewById(R.id.settle_payable);
        payTypeLayout = mView.findViewById(R.id.settle_pay_types);
        pack_check = mView.findViewById(R.id.settle_pack);
        deliveryCheck = mView.findViewById(R.id.settle_delivery);
        submitButton = mView.findViewById(R.id.settle_submit);
        orderTypeView = mView.findViewById(R.id.settle_order_type);
        progressView = mView.findViewById(R.id.settle_progress);
        etAmount = etDiscountAmount;
        qrCodeDialog = new QrCodeDialog(activity);
        isNewOpenTable = activity.isNewOpenTableEnabled;
        payDialogCallback = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                payResult.onPayMethodChanged(payType.payTypeID, true);
            }
            return true;
        });

        etDiscount.setTag(100.0d);
        etDiscount.addTextChangedListener(new DiscountTextWatcher(this));
        etDiscountAmount.addTextChangedListener(new DiscountAmountTextWatcher(this));
        etPoints.addTextChangedListener(new PointsAmountTextWatcher(this));
        mView.findViewById(R.id.settle_member_delete).setOnClickListener(new MemberDeleteClickListener(this));
        memberView.setOnClickListener(new VipEditClickListener(this));
        payableView.setOnClickListener(new PaidAmountFillListener(this));
        pack_check.setOnCheckedChangeListener(new CheckedChangeListener(this));
        deliveryCheck.setOnCheckedChangeListener(new CheckedChangeListener(this));
        submitButton.setOnClickListener(new SettlementConfirmClickListener(this));
        mView.findViewById(R.id.settle_cancel).setOnClickListener(new RevokeGroupClickListener(this));
        // Closed, the pay state is refreshed and the second screen leaves the QR code (SettlementDismissListener).
        OnDismissRefreshListener refresh = new OnDismissRefreshListener(this);
        SettlementDismissListener reset = new SettlementDismissListener(this);
        setOnDismissListener(d -> {
            refresh.onDismiss(d);
            reset.onDismiss(d);
        });
        refreshPayTypes();
        refreshOrderTypes();
    }

    // ------------------------------------------------------------ called by the activity

    public void setPresentation(DualScreenPresentation presentation) {
        dualScreenPresentation = presentation;
    }

    public void clearPresentation() {
        dualScreenPresentation = null;
    }

    /**
     * Reloads the enabled accounts as pay type buttons; the first one is selected.
     */
    public void refreshPayTypes() {
        accounts.clear();
        AccountTable table = new AccountTable(getContext());
        try {
            for (AccountItem item : table.getAccountsWithTextColor(true, false)) {
                if (item.isEnabled()) {
                    accounts.add(item);
                }
            }
        } finally {
            table.close();
        }
        payTypeLayout.removeAllViews();
        for (final AccountItem item : accounts) {
            Button button = new Button(getContext());
            button.setText(item.name);
            button.setTag(new PayType(item));
            PayTypeClickListener choose = new PayTypeClickListener(this);
            // The tapped account is kept before it is selected by its pay type id (as DialogItemClickListener
            // does), so one of the shop's own accounts, which all settle as 10013, is told from another.
            button.setOnClickListener(v -> {
                accountItem = item;
                choose.onClick(v);
            });
            payTypeLayout.addView(button);
        }
        if (!accounts.isEmpty()) {
            setAccountItem(accounts.get(0));
        }
    }

    /** The built-in order types, then the shop's own ones (main settings, order types). */
    public void refreshOrderTypes() {
        orderTypes.clear();
        orderTypes.add(OrderType.createTableOrder());
        orderTypes.add(OrderType.createCarOrder());
        OrderTypeBusinessModel model = new OrderTypeBusinessModel(getContext());
        try {
            orderTypes.addAll(model.getOrderTypes());
        } finally {
            model.close();
        }
        orderTypeView.setOnClickListener(new ShowListClickListener(this, OrderType.getNames(orderTypes)));
    }

    public VipEntity getVipEntity() {
        return vipEntity;
    }

    public void setVipEntity(VipEntity vip) {
        vipEntity = vip;
        showMember();
        setDiscount(getMemberDiscount());
    }

    /** The member's rank discount, which the member settings' member price mode does not give; else the default. */
    private double getMemberDiscount() {
        return vipEntity != null && vipEntity.discount > 0 && PosSettings.getInstance().isDiscountRateMode()
                ? vipEntity.discount : getDefaultDiscount();
    }

    /** The member's name and card balance on the member line. */
    void showMember() {
        memberView.setText(vipEntity == null ? "" : vipEntity.name + " " + ToastUtil.formatAmount(vipEntity.balance));
        if (dualScreenPresentation != null) {
            dualScreenPresentation.getMemberPresenter().showMemberWithoutDiscount(vipEntity);
        }
    }

    public VipEntity getSelectedMember() {
        return vipEntity;
    }

    /**
     * Asks for a member: the current one is reported again, otherwise the member's card number is
     * asked for and looked up (searchMember).
     */
    public void showMemberSelection(VipCallback callback) {
        if (vipEntity != null) {
            callback.onVipSelected(vipEntity);
            return;
        }
        SimpleInputDialog input = new SimpleInputDialog(mActivity);
        input.setContentResId(R.string.settle_member_card_hint);
        input.setOnInputClick((view, shown, cardNumber) -> {
            shown.dismiss();
            searchMember(cardNumber.trim(), callback);
            return kotlin.Unit.INSTANCE;
        });
        input.show();
    }

    /**
     * Looks the member up by card number among the active members (a deleted one is not found).
     */
    public void searchMember(String cardNumber, VipCallback callback) {
        VipModel model = new VipModel(getContext());
        VipEntity found = null;
        try {
            Cursor cursor = model.getDatabase().query(model.getTableName(), new String[]{"_id", "sSpareField2"},
                    "sNumber=? and bIsActive='Y'", new String[]{cardNumber}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    found = model.getVipEntityById(String.valueOf(cursor.getLong(0)));
                    // The member's payment password, as VipPasswordEntity's JSON.
                    found.vipPasswordEntity = new VipPasswordEntity(cursor.getString(1));
                }
                cursor.close();
            }
        } finally {
            model.close();
        }
        if (found != null) {
            callback.onVipSelected(found);
        } else {
            ToastUtil.showToast(R.string.settle_member_not_found);
            callback.onCancel();
        }
    }

    public void setTelephoneEntity(VipProfileEntity entity) {
        telephoneEntity = entity;
    }

    public void setTableName(String name) {
        tableNameView.setText(name);
    }

    public void show(ArrayList<CartItem> items, PendingFullOrderDetail detail, String typeId) {
        cartItems = new ArrayList<>(items);
        pendingDetail = detail;
        isPendingOrder = detail != null;
        groupKeypad = null;
        groupListener = null;
        // A new settlement starts on the first pay type, without the last sale's points deduction.
        pointsDiscount = 0;
        etPoints.setText("");
        if (!accounts.isEmpty()) {
            setAccountItem(accounts.get(0));
        }
        orderTypeId = typeId;
        payMark = OrderType.typeToCode(ToastUtil.parseLong(typeId));
        orderTypeView.setText(TableOrderHelper.getOrderTypeName(typeId));
        sumItems();
        discountMode = String.valueOf(baseAmount);
        IxsaliaPreferenceManager preferences = activity.getIxsaliaPreferenceManager();
        BPartnerTypeModel privileges = new BPartnerTypeModel(getContext());
        try {
            verifyCallback = new PrivilegeConfigLoader(preferences, privileges)
                    .provide(new PrivilegeConfigLoader.RuleInput()).getConfig();
        } finally {
            privileges.close();
        }
        setDiscount(getMemberDiscount());
        refreshPayment();
        show();
        // the customer display shows the settlement's amount (after the points field's reset sent 0)
        new PrinterSendRunnable(this).run();
    }

    private void sumItems() {
        baseAmount = 0;
        discountableAmount = 0;
        for (CartItem item : cartItems) {
            // the line's taxes added to its price and its service charge are paid on the discounted
            // amount, as TableOrderHelper.fillOrderItems works them out
            baseAmount += item.getTotalWithDiscount();
            discountableAmount += item.getTotalWithDiscount();
        }
        amountText.setText(ToastUtil.formatAmount(baseAmount));
    }

    /**
     * Another order type was chosen (SelectItemCallback, which passes false, true; nothing tells
     * the two flags apart): copies of the lines take that type's taxes (only with is_taxOpen), so a
     * cancelled settlement leaves the cart as it was, and the amounts are worked out
     * again. The type goes on Order.orderType, which saveOrder does not store.
     */
    void refreshData(boolean first, boolean second) {
        ArrayList<CartItem> copies = new ArrayList<>();
        for (CartItem item : cartItems) {
            try {
                copies.add(item.clone());
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
        cartItems = TableOrderHelper.applyTaxToList(copies, orderTypeId);
        sumItems();
        setDiscount(getDiscount());
        refreshPayment();
    }

    // ------------------------------------------------------------ used by the listeners

    /** Selects the pay type of that account or pay type id (PayTypeClickListener). */
    void setPayType(int payTypeId, boolean refresh) {
        selectAccount(this, payTypeId, refresh, false);
    }

    /**
     * Selects the pay type; a group voucher (10014) also drops the member and opens the coupon
     * check, whose consumed coupons make the paid amount.
     */
    void selectPayType(int payTypeId, boolean refresh, boolean clearMember) {
        selectAccount(this, payTypeId, refresh, clearMember);
        if (clearMember) {
            mCallback.onVipRemoved();
        }
        if (payTypeId == AccountItem.COUPON) {
            if (groupKeypad == null) {
                groupKeypad = new NumberKeypad(mActivity);
                groupKeypad.setKeypadListener(new PaidAmountListener(this));
                NumberKeypad keypad = groupKeypad;
                groupListener = () -> keypad.revokeVerified(this::cancel);
            }
            // Only the coupons used pay (PaidAmountListener fills the emptied field with their amount).
            etPaid.setText("");
            groupKeypad.show(ToastUtil.parseAmount(etDiscountAmount.getText()));
        }
    }

    /** The member card pays, once a member is attached. */
    void openPayTypeDetail() {
        setPayType(AccountItem.MEMBER, true);
    }

    /** A group voucher (10014) pays. */
    boolean isGroupMode() {
        return payType != null && payType.payTypeID == AccountItem.COUPON;
    }

    /** No setting turns the voucher's auto-submit on. */
    boolean isAutoSubmit() {
        return false;
    }

    void setAccountItem(AccountItem item) {
        accountItem = item;
        payType = new PayType(item);
        selectedPayType = payType;
        etPoints.setEnabled(true);
        setPaidAmountEditable(true);
        updatePaidAmount();
    }

    boolean isLocked() {
        return locked;
    }

    double getDefaultDiscount() {
        return 100.0d;
    }

    /** Rate in percent; also rewrites the discounted amount. */
    void setDiscount(double discount) {
        etDiscount.setTag(discount);
        etDiscount.setText(formatAmount(discount));
        if (getCurrentFocus() != etDiscountAmount) {
            etDiscountAmount.setText(formatAmount(getPayableAmount()));
        }
    }

    double getDiscount() {
        Object tag = etDiscount.getTag();
        return tag instanceof Double ? (Double) tag : ToastUtil.toDouble(etDiscount.getText());
    }

    /** The rate that gives the amount after discount. */
    double calculateDiscount(double amountAfterDiscount) {
        if (discountableAmount <= 0) {
            return 100.0d;
        }
        double rest = amountAfterDiscount - (baseAmount - discountableAmount);
        return rest / discountableAmount * 100.0d;
    }

    double getPayableAmount() {
        return baseAmount - discountableAmount + discountableAmount * getDiscount() / 100.0d - discountOffset;
    }

    String formatAmount(double amount) {
        return ToastUtil.formatAmount(amount);
    }

    void refreshDiscountDisplay() {
        etDiscount.setTag(getDiscount());
    }

    void updatePayableAmount(double amount) {
        payableView.setText(getContext().getString(R.string.settle_payable_format, formatAmount(amount)));
        updatePaidAmount();
    }

    void updatePaidAmount() {
        etPaid.setText(formatAmount(ToastUtil.toDouble(etDiscountAmount.getText()) - getPointsDeduction()));
        ToastUtil.moveCursorToEnd(etPaid);
    }

    void refreshPayment() {
        updatePayableAmount(getPayableAmount() - getPointsDeduction());
    }

    /** The points deduction, taken off the payable amount only while cash (10001) pays. */
    double getPointsDeduction() {
        return payType != null && payType.payTypeID == 10001 ? pointsDiscount : 0;
    }

    void updateVipState(int payTypeId, boolean clear) {
        if (clear) {
            vipEntity = null;
            memberView.setText("");
        }
        for (AccountItem item : accounts) {
            if (item.accountId == payTypeId || item.payTypeId == payTypeId) {
                setAccountItem(accountItem != null && accountItem.accountId == payTypeId ? accountItem : item);
                return;
            }
        }
    }

    /**
     * Selects the account with the given id (account or pay type id) as the pay type; optionally
     * clears the member first and refreshes the payable amount afterwards.
     */
    static void selectAccount(DiscountInputDialog dialog, int accountId, boolean refresh, boolean clearMember) {
        dialog.updateVipState(accountId, clearMember);
        if (refresh) {
            dialog.refreshPayment();
        }
    }

    /** True when none of the items takes part in the discount. */
    boolean isNoItemDiscountable() {
        return discountableAmount <= 0;
    }

    /** True when the order is excluded from discount, so the discounted amount cannot be edited. */
    boolean isDiscountDisabled() {
        return isNoItemDiscountable();
    }

    /** The payable amount as shown, i.e. rounded the way formatAmount rounds it. */
    double calculateDiscountAmount(double payableAmount) {
        return ToastUtil.parseAmount(formatAmount(payableAmount));
    }

    /** Keeps the amount paid with member points and refreshes the payable amount. */
    void applyPointsDiscount(double amount) {
        pointsDiscount = amount;
        refreshPayment();
    }

    /** Locks or unlocks the paid amount field. */
    void setPaidAmountEditable(boolean editable) {
        etPaid.setEnabled(editable);
        etPaid.setFocusableInTouchMode(editable);
    }

    /** Enables or disables the settle button, e.g. while a payment is in progress. */
    void setButtonsEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    void refreshPayState(boolean afterPay) {
        submitButton.setEnabled(true);
    }

    /** False, with a message, when less than the payable amount is paid. */
    boolean checkPaidAmount() {
        double paid = ToastUtil.parseDouble(etPaid.getText().toString().trim());
        if (paid + 0.000001 < ToastUtil.parseAmount(etDiscountAmount.getText()) - getPointsDeduction()) {
            ToastUtil.showToast(R.string.settle_paid_too_little);
            return false;
        }
        return true;
    }

    /** Settles as a sale, once SettlementConfirmClickListener's checks have passed. */
    void confirmSettlement(String orderNo, boolean autoPrint) {
        settle(orderNo, autoPrint);
    }

    /**
     * Stores the sale with the selected pay type and hands it to the activity; a member-card
     * payment first has the member's balance checked (ProductCodeCheckThread).
     */
    void settleOrder(String orderNo) {
        if (payType.payTypeID == AccountItem.MEMBER && vipEntity != null) {
            new ProductCodeCheckThread(this, orderNo, ToastUtil.parseAmount(etDiscountAmount.getText())).start();
            return;
        }
        settle(orderNo, true);
    }

    /** A voucher payment without a verified group order settles as a plain sale. */
    void settleWithoutOrder() {
        settleOrder(null);
    }

    void settle(String orderNo, boolean autoPrint) {
        double paid = ToastUtil.parseDouble(etPaid.getText().toString().trim());
        double payable = ToastUtil.parseAmount(etDiscountAmount.getText()) - getPointsDeduction();
        Order order = new Order(true, cartItems, baseAmount, getDiscount());
        order.orderNo = orderNo != null ? orderNo : PosActivitySettlementModel.generateOrderNo(true, new java.util.Date());
        order.discountAmount = baseAmount - payable - getPointsDeduction();
        order.pointsAmount = getPointsDeduction();
        order.paidAmount = paid;
        order.changeAmount = paid - payable;
        order.setPayable(payable);
        order.cashierName = activity.getIxsaliaPreferenceManager().getUserName();
        order.isPack = pack_check.isChecked();
        order.orderType = orderTypeId;
        order.vipEntity = vipEntity;
        // A recalled held order's number: the sale closes that held order once stored.
        order.remark = pendingDetail == null ? null : pendingDetail.header.orderNo;
        order.payTypeList.add(new PosActivityPayTypeItem(payType.payTypeID, payable, payType.name, payType.targetPayTypeId));
        dismiss();
        mCallback.onSettlementFinished(order, autoPrint);
    }

    boolean isPhoneOrder() {
        return telephoneEntity != null;
    }

    /** A phone order must say pack or delivery while the delivery choice is offered. */
    boolean needsDeliveryWay() {
        return deliveryCheck.getVisibility() == View.VISIBLE;
    }

    boolean isOnlineMember() {
        return vipEntity != null && activity.getIxsaliaPreferenceManager().isOnlineMember();
    }

    /** The second payment row; this dialog takes one pay type. */
    PayItem getSelectedPayItem() {
        return null;
    }

    double getExtraAmount() {
        return 0;
    }

    boolean hasGroupOrder() {
        return groupOrder != null;
    }

    GroupOrder getGroupOrder() {
        return groupOrder;
    }

    /** Payments by scanning the customer's code are not taken here; false lets the QR and card paths run. */
    boolean handleScanPayment(boolean isScanCode) {
        return false;
    }

    String buildQrCodeContent() {
        return payType.name + " " + etDiscountAmount.getText();
    }

    /**
     * Asks the payment service to create the QR trade of the amount (WeChat's precreate for
     * WeChat Pay, else Alipay's). The reply goes to QrPayResultHandler (WeChat) or PayErrorHandler
     * (Alipay) as PaymentQueryThread codes it: 10000 the trade (with total_amount_pay), 40004 and
     * Alipay's 40001 and 40002 a refusal, -1 no network, 4 no answer, 0 an amount out of range.
     * They show the trade's QR code and wait for the payment in PayMonitorDialog; once it is paid the
     * order settles under the trade number.
     */
    void printQrCode(String amount, EditText paidField, boolean retry) {
        IxsaliaPreferenceManager preferences = activity.getIxsaliaPreferenceManager();
        boolean wechat = payType.payTypeID == AccountItem.WECHAT;
        double total = ToastUtil.parseAmount(amount);
        outTradeNo = PosActivitySettlementModel.generateOrderNo(true, new java.util.Date());
        payResult = new PayResultCallback(this, amount);
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("out_trade_no", outTradeNo);
        parameter.put("total_amount", NumberFormatUtil.formatFixed(total, 2));
        parameter.put("shop_id", preferences.getShopId());
        parameter.put("user_id", preferences.getUserId());
        parameter.put("pay_type", "qr_code");
        parameter.put("subject", qrCodeContent);
        qrParameter = parameter;
        Handler result = wechat ? new QrPayResultHandler(this) : new PayErrorHandler(this);
        progressView.setVisibility(View.VISIBLE);
        setButtonsEnabled(false);
        new Thread(() -> {
            Message message = result.obtainMessage(4);
            if (total < 0.01d || total > 1.0E8d) {
                message.what = 0;
                result.sendMessage(message);
                return;
            }
            String reply = HttpRequestUtil.post(wechat ? ServerUrls.wxPrecreateUrl : ServerUrls.precreateUrl, getContext(), parameter);
            HashMap<String, Object> trade = "".equals(reply) || HttpRequestUtil.NO_NETWORK.equals(reply) ? null : JsonUtil.parseToMap(reply);
            if (HttpRequestUtil.NO_NETWORK.equals(reply)) {
                message.what = -1;
            } else if (trade != null) {
                String code = String.valueOf(trade.get(wechat ? "result_code" : "code"));
                if (wechat) {
                    message.what = "SUCCESS".equals(code) ? 10000 : "FAIL".equals(code) ? 40004 : 4;
                } else if (code.equals("10000") || code.equals("40004") || code.equals("40001") || code.equals("40002")) {
                    message.what = Integer.parseInt(code);
                }
                trade.put("total_amount_pay", parameter.get("total_amount"));
                message.obj = trade;
            }
            result.sendMessage(message);
        }).start();
    }

    /** A WeChat system error: the trade is asked for again, with the same amount. */
    void retryWithAmount(String amount) {
        printQrCode(amount, etPaid, true);
    }

    /**
     * Alipay's answer to the trade (PayErrorHandler): its QR code is shown (PayResultCallback) and
     * PayMonitorDialog waits for the payment; a system error asks for the trade again.
     */
    void handleErrorResult(HashMap<String, Object> trade) {
        if ("SYSTEM_ERROR".equals(trade.get("sub_code"))) {
            retryWithAmount(String.valueOf(trade.get("total_amount_pay")));
            return;
        }
        Object qrCode = trade.get("qr_code");
        if (qrCode == null) {
            ToastUtil.showToast(R.string.pos_pre_server_is_error);
            return;
        }
        setButtonsEnabled(false);
        try {
            payResult.onQrCodeReady(QrCodeUtils.createQrBitmap(qrCode.toString(), 250));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        payMonitorDialog = new PayMonitorDialog(mActivity, qrParameter, payDialogCallback, ServerUrls.queryUrl, ServerUrls.cancelUrl);
        payMonitorDialog.show();
        payMonitorDialog.setOnDismissListener(dialog -> closeQrCode());
    }

    /** The pre-order of a QR payment: the amount asked (payWay 1 Alipay, 2 WeChat, told by the pay type). */
    AliPayPreorderDetail createPreorderDetail(int payWay, String amount) {
        AliPayPreorderDetail detail = new AliPayPreorderDetail();
        detail.amount = ToastUtil.parseAmount(amount);
        return detail;
    }

    /** The QR code with its caption: the pay type, the amount and, where one is named, the table. */
    Pair<Bitmap, String> buildQrCodeInfo(Bitmap bitmap, AliPayPreorderDetail detail) {
        return Pair.create(bitmap, payType.name + " " + formatAmount(detail.amount)
                + (detail.tableName == null ? "" : " " + detail.tableName));
    }

    void showQrCode(Bitmap bitmap, AliPayPreorderDetail detail) {
        qrCodeDialog.show(buildQrCodeInfo(bitmap, detail));
    }

    /** The wait for a QR payment closed (paid or cancelled): the QR code goes and the buttons work again. */
    void closeQrCode() {
        qrCodeDialog.dismiss();
        setButtonsEnabled(true);
    }

    /** The QR trade is paid: the order settles under its trade number. */
    void onPaySuccess(long payTypeId) {
        settleOrder(outTradeNo);
    }

    void onPayFailed(long payTypeId) {
        setButtonsEnabled(true);
    }
}
