/*
 * Lets staff settle an order: it shows the amount due, a discount percentage and the paid amount,
 * lists pay types to choose from, and starts payment or pre-prints for the chosen one. onCreate
 * must run setViews, setListens and initData in that order, because listeners attach to views
 * found first and initData then writes the intent's values through those watchers. The text
 * watchers keep paid = amount × discount / 100 in step, the discount and paid ones acting only
 * while their own field has focus so they do not retrigger each other. Tapping the pay row runs
 * startPayment: types 10007 and 10009 open a PayQrDialog, others go to a SettlementStrategy with a
 * TimeoutTimer, and the paying flag blocks repeat taps and back navigation meanwhile.
 */
package com.ixsalia.mealorder.settlement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto.DesCipher;
import app.pay.settings.PosSettings;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.util.LazyValue;
import com.ixsalia.entity.AccountItem;
import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.mealorder.StatusDialog;
import com.ixsalia.mobileopentable.MobileActivityRoot;
import com.ixsalia.mobileopentable.orderprint.DefaultOrderModel;
import com.ixsalia.mobileopentable.orderprint.OrderModel;
import com.ixsalia.mobileopentable.settlement.SettlementTask;
import com.ixsalia.mobileopentable.settlement.model.NewOrderMobileDataSource;
import com.ixsalia.mobileopentable.settlement.model.SettlementRouter;
import com.ixsalia.mobileopentable.settlement.model.SettlementStrategy;
import com.ixsalia.models.AccountTable;
import com.ixsalia.models.ManagerSettings;
import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.TimeoutTimer;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.ordertool.CarriedStringResultValue;
import com.ixsalia.ordertool.ResultCode;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettlementActivity extends MobileActivityRoot {

    View payLayout;
    private View ivProgress;
    private TextView order_pay;
    /**
     * Discount is a percentage where 100 means full price; paid tracks amount × discount / 100, so
     * 80.00 at 90 gives 72.00.
     */
    EditText etAmount, etDiscount, etPaid;
    private ArrayList<PosActivityPayTypeItem> payTypeItems;
    private List<View> payTypeViews;
    RecyclerView payTypesView;
    /**
     * Order JSON from the intent's "order" extra; both startPayment and submitSettlement send it
     * on with the chosen pay type.
     */
    private String order;
    private boolean payRequested;

    private TextView prePrintButton;
    /**
     * 支付方式
     */
    public static int payType;
    /**
     * Set together with payType when the selected row is bound and null until then; payments write
     * payable, discount and amount into this same list item.
     */
    PosActivityPayTypeItem selectedPayType;
    private TableEntity tableEntity;
    /**
     * Set only when the "orderEntity" extra is a TableOrderEntity; its presence makes startPayment
     * build out_trade_no from the formatted date instead of the millisecond clock.
     */
    TableOrderEntity tableOrderEntity;

    LazyValue<StatusDialog> dataListener = new LazyDialogHolder(this);
    private int offset = 0;
    private int pageNumber = 0;
    TextView save;

    TimeoutTimer timeoutController = new TimeoutTimer();
    public final int timeout = 30000;

    TextView title, paidTitle;
    View back;

    View.OnClickListener clickListener = new SettlementClickListener(this);
    /**
     * True from the start of startPayment until it refuses, fails to parse or shows the QR dialog;
     * after a non-QR settle it stays true. While true, repeat taps, the back key, the back arrow
     * and printInMainThread's completion call are ignored.
     */
    AtomicBoolean paying = new AtomicBoolean(false);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ixsalia.tableorder.R.layout.activity_settlement);

        isNewOpenTable = PosSettings.getInstance().isNewOpenTableEnabled();
        // Must be read before setViews, which adds two extra account pay types only when hasOther
        // is true.
        hasOther = getResources().getBoolean(com.ixsalia.vip.R.bool.pos_switch_meituandazhongdianping);
        // Pairs with the unregister in onDestroy; between them EventBus delivers
        // CarriedStringResultValue events to onReturnTransactionDataEvent.
        EventBus.getDefault().register(this);
        setViews();
        setListens();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * ThreadMode.BACKGROUND has EventBus deliver this off the main thread, so it must not touch
     * views. Only RESULT_SUCCESS events have their carried data passed to DesCipher.decode.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReturnTransactionDataEvent(CarriedStringResultValue event) {
        if (event.getResult() == ResultCode.RESULT_SUCCESS) {
            DesCipher.decode(event.getCarriedData());
        } else if (event.getResult() == ResultCode.RESULT_FAIL) {
            // failures are not handled here
        }
    }


    public void setListens() {
        prePrintButton.setText(com.ixsalia.tableorder.R.string.pos_main_pre_print);
        // prePrintButton and save are the same title-bar view, so this VISIBLE overrides the GONE
        // set in setViews; calling setListens first would hide the button.
        prePrintButton.setVisibility(View.VISIBLE);
        prePrintButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // All three amount fields are parsed; an empty or non-numeric one throws
                    // NumberFormatException, which is only logged, so nothing is submitted.
                    submitSettlement();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!paying.get()) {
                    finish();
                }
            }
        });

        etAmount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // etAmount cannot take focus, so this runs only on programmatic changes such as
                // initData's setText.
                applyDiscountToPaid();
            }
        });
        etDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onDiscountChanged();
            }
        });
        etPaid.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onPaidChanged();
            }
        });
        payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPay();
            }
        });
    }

    public void setViews() {
        prePrintButton = ((TextView) findViewById(R.id.ui_titlebar_txt_right));
        back = findViewById(com.ixsalia.tableorder.R.id.ui_titlebar_left);
        title = ((TextView) findViewById(com.ixsalia.eleme.R.id.ui_titlebar_txt));
        save = ((TextView) findViewById(R.id.ui_titlebar_txt_right));

        etAmount = ((EditText) findViewById(com.ixsalia.tableorder.R.id.etAmount));
        etDiscount = ((EditText) findViewById(com.ixsalia.tableorder.R.id.etDiscount));
        etPaid = ((EditText) findViewById(com.ixsalia.tableorder.R.id.etPaid));
        paidTitle = findViewById(com.ixsalia.tableorder.R.id.paidTitle);
        payLayout = findViewById(com.ixsalia.tableorder.R.id.rl_order_pay);
        payTypesView = findViewById(com.ixsalia.tableorder.R.id.rvPayTypes);
        order_pay = findViewById(com.ixsalia.tableorder.R.id.order_pay);

        save.setVisibility(View.GONE);

        ivProgress = findViewById(com.ixsalia.wallet.R.id.ivProgress);
        payTypeItems = new ArrayList<>();
        // Index 0 (10001) is the default selection because PayTypeAdapter starts at selectedIndex
        // 0; 10007 and 10009 follow and are the types startPayment routes to the QR dialog.
        payTypeItems.add(new PosActivityPayTypeItem(
                10001, 0.0,
                getString(R.string.cash_label), 0, 100, 0.0,
                R.drawable.pay_cash_type_bg));
        payTypeItems.add(new PosActivityPayTypeItem(10007, 0.0,
                getString(R.string.alipay_label), 0, 100, 0.0, R.drawable.pay_alipay_type_bg));
        payTypeItems.add(new PosActivityPayTypeItem(10009, 0.0,
                getString(R.string.wechat_label), 8, 100, 0.0, R.drawable.pay_wechat_type_bg));
        if (hasOther) {
            AccountItem accountMT = AccountItem.getMeituanAccount();
            payTypeItems.add(new PosActivityPayTypeItem(accountMT.payTypeId, 0.0, accountMT.name, 0, 100, 0.0, com.ixsalia.vip.R.drawable.bg_mt_image));
            AccountItem accountDZDP = AccountItem.getDianpingAccount();
            payTypeItems.add(new PosActivityPayTypeItem(accountDZDP.payTypeId, 0.0, accountDZDP.name, 0, 100, 0.0, com.ixsalia.vip.R.drawable.bg_dzdp_image));
        }

        AccountItem accountCoupon = AccountItem.getCouponAccount();
        payTypeItems.add(new PosActivityPayTypeItem(accountCoupon.payTypeId, 0.0, accountCoupon.name, 0, 100, 0.0, com.ixsalia.vip.R.drawable.bg_coupons_image));
        // 增加自定义支付
        AccountTable mAccountsDB = new AccountTable(this);

        ArrayList<AccountItem> customerPayments = mAccountsDB.getAccountsWithBackground(true, false);
        mAccountsDB.close();
        for (AccountItem customerPayment : customerPayments) {
            // The built-in pay types are listed above; of the shop's accounts only its own (10013) are added.
            if (customerPayment.payTypeId != 10013) {
                continue;
            }
            payTypeItems.add(new PosActivityPayTypeItem(customerPayment.payTypeId, 0.0, customerPayment.name, customerPayment.ID, 100, 0.0, customerPayment.textColorOrBackgroundID));
        }

        // 支付方式
        LayoutInflater inflater = getLayoutInflater();
        payTypeViews = new ArrayList<>();

        int payTypeSize = payTypeItems.size();
        int payTypeColum = 6;
        double ceil = Math.ceil(payTypeSize / (double) payTypeColum);

        payTypesView.setAdapter(new PayTypeAdapter());
        payTypesView.setLayoutManager(new LinearLayoutManager(SettlementActivity.this));

        // 屏蔽折扣和金额编辑框键盘
        etDiscount.setFocusableInTouchMode(false);
        etDiscount.clearFocus();
        // etAmount can never take focus and etDiscount cannot take it by touch, so users type into
        // etPaid, and onDiscountChanged stays idle unless focus reaches etDiscount another way.
        etAmount.setFocusable(false);
        etAmount.clearFocus();
    }

    /**
     * startPayment shows this only for non-QR types; hideProgress undoes it when a payment is
     * refused or fails to parse.
     */
    public void showProgress() {
        order_pay.setVisibility(View.GONE);
        ivProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        order_pay.setVisibility(View.VISIBLE);
        ivProgress.setVisibility(View.GONE);
    }

    /**
     * paying is checked when the Runnable executes on the main thread, not when it is posted, so a
     * payment starting in between suppresses onLoadCompleted.
     */
    public void printInMainThread() {
        ThreadUtil.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (!paying.get()) {
                    getActivity().onLoadCompleted();
                }
            }
        });
    }


    public void initData() {
        title.setText(R.string.settlement_title_label);

        // A missing "sTotalAmount" extra defaults to 0, so amount and paid open as 0.00.
        Intent intent = getIntent();
        order = intent.getStringExtra("order");
        tableEntity = (TableEntity) intent.getSerializableExtra("tableEntity");
        PendingFullOrderDetail pendingFullOrderDetail = (PendingFullOrderDetail) intent.getSerializableExtra("orderEntity");
        if (pendingFullOrderDetail instanceof TableOrderEntity) {
            tableOrderEntity = (TableOrderEntity) pendingFullOrderDetail;
        }

        double total = intent.getDoubleExtra("sTotalAmount", 0);
        // Setting etAmount runs applyDiscountToPaid, which treats the still-empty discount as 100;
        // the next two lines then write discount 100 and paid equal to the total, so 58.50 opens
        // with 58.50 paid.
        etAmount.setText(ToastUtil.formatMoney(total, true, false));
        etDiscount.setText(ToastUtil.formatMoney(100d, true, false));
        etPaid.setText(ToastUtil.formatMoney(1.0 * total, true, false));
        // Putting focus on the title keeps it off the edit texts at start, so the focus-gated
        // watchers react only after the user taps a field.
        paidTitle.setFocusable(true);
        paidTitle.setFocusableInTouchMode(true);
        paidTitle.requestFocus();
        etPaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.setCursorEnd(null, etPaid);
            }
        });
    }

    //////////////////

    public class PayTypeAdapter extends RecyclerView.Adapter<ViewHolder> {
        final SettlementActivity activity = SettlementActivity.this;

        /**
         * Starts at 0, so the first item (10001) is selected and its bind sets payType and
         * selectedPayType before any tap.
         */
        int selectedIndex = 0;

        @Override
        public int getItemCount() {
            return payTypeItems.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(SettlementActivity.this)
                    .inflate(com.ixsalia.tableorder.R.layout.pay_type_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            PosActivityPayTypeItem payTypeItem = payTypeItems.get(position);
            // Only the selected row's bind publishes payType and selectedPayType, so they change
            // only when that row is rebound.
            if (position != selectedIndex) {
                holder.ivSelected.setVisibility(View.INVISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.VISIBLE);
                payType = payTypeItem.payTypeID;
                selectedPayType = payTypeItem;
            }
            holder.itemView.setTag(payTypeItem);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both rows are rebound: the old one hides its tick and the new one's bind
                    // updates payType. Tapping index 2 from 0 sets payType to 10009.
                    int lastSelectedIndex = selectedIndex;
                    selectedIndex = holder.getAdapterPosition();
                    notifyItemChanged(lastSelectedIndex);
                    notifyItemChanged(selectedIndex);
                }
            });

            holder.tvPayType.setText(payTypeItem.name);
            // Other rows show textColorOrBackgroundID as a drawable; 10013 rows decode it as a
            // bitmap, reuse the same value as text colour and overlay the name's first character,
            // or a space when the name is empty.
            if (payTypeItem.payTypeID != 10013) {
                holder.ivIcon.setImageResource(payTypeItem.textColorOrBackgroundID);
                holder.tvIcon.setVisibility(View.GONE);
            } else {
                Bitmap icon1 = BitmapFactory.decodeResource(getResources(), payTypeItem.textColorOrBackgroundID);    //resources是上下文环境的
                holder.ivIcon.setImageBitmap(icon1);
                holder.tvIcon.setText(payTypeItem.name.isEmpty() ? " " : payTypeItem.name.charAt(0) + "");
                holder.tvIcon.setTextColor(payTypeItem.textColorOrBackgroundID);
                holder.tvIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView) returns, so itemView is already set when
         * these lookups execute.
         */
        ImageView ivIcon = (ImageView) itemView
                .findViewById(com.ixsalia.tableorder.R.id.ivIcon);
        TextView tvIcon = (TextView) itemView
                .findViewById(com.ixsalia.tableorder.R.id.tvIcon);
        TextView tvPayType = (TextView) itemView
                .findViewById(com.ixsalia.tableorder.R.id.tvPayType);
        ImageView ivSelected = (ImageView) itemView
                .findViewById(com.ixsalia.tableorder.R.id.ivSelected);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class PayTypeHolder {
        View view;
        PosActivityPayTypeItem payTypeItem;

    }

    //////////////////


    public void applyDiscountToPaid() {
        // Empty amount counts as 0 and empty discount as 100, so 80.00 × 90 / 100 = 72.00. A parse
        // error is only logged and happens before any field is written.
        try {
            double totalAmount = "".equals(etAmount.getText().toString()) ? 0d : Double
                    .parseDouble(etAmount.getText().toString());
            double discount = "".equals(etDiscount.getText().toString()) ? 100
                    : Double.parseDouble(etDiscount.getText().toString());

            double paid = totalAmount * discount / 100;

            // Rewriting etDiscount fires onDiscountChanged, which returns at once unless
            // etDiscount has focus, so the two do not loop.
            etDiscount.setText(ToastUtil.formatMoney(discount, true, false));
            etPaid.setText(ToastUtil.formatMoney(paid, true, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onDiscountChanged() {
        // The focus check stops writes from onPaidChanged and applyDiscountToPaid feeding back
        // into etPaid. An empty discount counts as 100; an empty amount throws and is logged.
        // Out-of-range values toast and leave etPaid alone; otherwise 50.00 at 120 gives 60.00.
        try {
            if (etDiscount.hasFocus()) {
                double totalAmount = Double.parseDouble(etAmount.getText().toString());
                double discount = "".equals(etDiscount.getText().toString()) ? 100
                        : Double.parseDouble(etDiscount.getText().toString());

                if (isDiscountOutOfRange(discount)) {
                    ToastUtil.showToast(getString(R.string.discount_out_of_range));
                } else {
                    double paid = totalAmount * discount / 100;
                    etPaid.setText(ToastUtil.formatMoney(paid, true, true));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onPaidChanged() {
        // Derives discount = paid / amount × 100, so 60 of 80 gives 75; a zero amount yields 100
        // instead of dividing by zero. An out-of-range result is still written after the toast,
        // and startPayment refuses it later.
        try {
            if (etPaid.hasFocus()) {
                double total = Double.parseDouble(etAmount.getText().toString());
                double paid = Double.parseDouble(etPaid.getText().toString());
                double discount = total == 0 ? 100 : paid / total * 100;

                if (isDiscountOutOfRange(discount)) {
                    ToastUtil.showToast(getString(R.string.discount_out_of_range));
                }
                // etDiscount lacks focus here, so the onDiscountChanged this triggers does not
                // rewrite etPaid.
                etDiscount.setText(ToastUtil.formatMoney(discount, true, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity finishes either way and passes RESULT_OK up only when the started activity
        // returned it.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * 确认支付
     */
    public void confirmPay() {
        payRequested = true;
        startPayment();
    }

    /**
     * Passed to both payment paths; PayDialogCallback.onConfirm calls its onLoad.
     */
    OrderModel.OrderCallback paymentCallback = new OrderSubmitCallback(this);
    private SettlementStrategy settlementModel;
    boolean isNewOpenTable;
    private boolean hasOther;

    /**
     * 把输入的金额写入选中的支付方式并提交订单
     */
    final void submitSettlement() {
        // Parse failures throw NumberFormatException to the pre-print listener. Unlike
        // startPayment there is no range check and paying is not set, and selectedPayType must
        // already be bound.
        double totalAmount = Double.parseDouble(etAmount.getText().toString());
        double discount = Double.parseDouble(etDiscount.getText().toString());
        double paid = Double.parseDouble(etPaid.getText().toString());


        selectedPayType.payable = totalAmount;
        selectedPayType.discount = discount;
        selectedPayType.amount = paid;

        OrderModel orderModel = new DefaultOrderModel(getActivity(), new TableOrderSubmitCallback(this));
        String payOrderJson = orderModel.attachPayment(order, selectedPayType);
        payOrderJson = orderModel.updateOrderStatus(payOrderJson, 2, 0);
        orderModel.handleOrderJson(payOrderJson);
    }

    /**
     * userName is returned as is unless StringUtils.isNull flags it; then a positive userId is
     * looked up with findName, falling back to queryName if that is empty. Zero or negative ids,
     * or no match, give an empty string.
     */
    static String resolveName(long userId, String userName) {
        String cachedUserName = "";
        if (!StringUtils.isNull(userName)) {
            cachedUserName = userName;
        } else if (userId > 0) {
            ManagerSettings accountsDB = new ManagerSettings(RootApplication.getApplication());
            cachedUserName = accountsDB.findName(userId + "");
            if (TextUtils.isEmpty(cachedUserName)) {
                cachedUserName = accountsDB.queryName(userId + "");
            }
            accountsDB.close();
        }
        return cachedUserName;
    }

    static class ActivityHandler extends Handler {

        /**
         * A weak reference lets the activity be collected while messages for this handler are
         * still queued.
         */
        private WeakReference<SettlementActivity> mActivity;

        ActivityHandler(SettlementActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    /**
     * uiHandler is handed to the TimeoutTimer after a non-QR settle; activityHandler goes to
     * PayQrDialog.
     */
    private Handler uiHandler = new SettlementHandler(this);
    private Handler activityHandler = new ActivityHandler(this);


    /**
     * Only startPayment's QR branch passes this on, and it runs just for 10007 and 10009, so the
     * empty default never reaches PayQrDialog.
     */
    private String getPayTypeLabel() {
        switch (payType) {
            case 10007:
                return ServerUrls.queryUrl;
            case 10009:
                return ServerUrls.wxQueryUrl;
            default:
                return "";
        }

    }

    private String getPayTypeCode() {
        switch (payType) {
            case 10007:
                return ServerUrls.cancelUrl;
            case 10009:
                return ServerUrls.wxReverseUrl;
            default:
                return "";
        }
    }

    private void startPayment() {

        try {
            // 防止重复点击
            if (paying.get()) {
                return;
            }

            paying.set(true);
            if (payType != 10009 && payType != 10007) {
                showProgress();
            }
            String out_trade_no;
            // A TableOrderEntity order gets a formatted-date trade number; any other order uses
            // the millisecond clock.
            if (tableOrderEntity != null) {
                out_trade_no = ToastUtil.formatDate(true, new Date());
            } else {
                out_trade_no = String.valueOf(System.currentTimeMillis());
            }

            // A non-numeric field throws here; the catch at the end clears paying and the progress
            // view so the user can retry.
            double totalAmount = Double.parseDouble(etAmount.getText().toString());
            double discount = Double.parseDouble(etDiscount.getText().toString());
            double paid = Double.parseDouble(etPaid.getText().toString());

            // Discount must lie in 0–300; 350 is refused here and paying is cleared so the pay row
            // works again.
            if (isDiscountOutOfRange(discount)) {
                ToastUtil.showToast(getString(R.string.discount_out_of_range));
                paying.set(false);
                hideProgress();
                return;
            }

            selectedPayType.payable = totalAmount;
            selectedPayType.discount = discount;
            selectedPayType.amount = paid;

            String query_url = getPayTypeLabel();

            IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
            String shopID = mIxsaliaPreferenceManager.getShopId();
            mIxsaliaPreferenceManager.close();

            String cancelUrl = getPayTypeCode();
            // pay_type is stored as a String; PayDialogCallback.onCancel parses it back with
            // Integer.parseInt.
            final HashMap<String, Object> orderData = new HashMap<>();
            orderData.put("out_trade_no", out_trade_no);
            orderData.put("order", order); // order json
            orderData.put("pay_type_item", selectedPayType);
            orderData.put("total_amount", String.valueOf(paid));
            orderData.put("shop_id", shopID);
            orderData.put("pay_type", String.valueOf(payType));

            // The QR dialog is stretched to full width, and paying is cleared once it is shown, so
            // the back key and pay row respond again while it is up.
            if (payType == 10009 || payType == 10007) {
                PayQrDialog payQrDialog = new PayQrDialog(this, orderData, activityHandler, query_url, cancelUrl,
                        loadCallback, paymentCallback, tableEntity, tableOrderEntity);
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = payQrDialog.getWindow().getAttributes();
                Point point = new Point();
                display.getSize(point);
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                payQrDialog.getWindow().setAttributes(lp);
                payQrDialog.show();
                paying.set(false);
            } else {
                // Non-QR types go through the strategy chosen by isNewOpenTable, then the timeout
                // starts; paying is left true on this path.
                if (isNewOpenTable) {
                    settlementModel = new NewOrderMobileDataSource(this);
                } else {
                    settlementModel = new SettlementRouter(this);
                }
                settlementModel.settle(this, tableEntity, orderData.get("out_trade_no").toString(), tableOrderEntity, order, selectedPayType, loadCallback, paymentCallback);
                timeoutController.startTimer(uiHandler, timeout);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            paying.set(false);
            hideProgress();
        }
    }

    SettlementTask.ResultListener loadCallback = new PaymentCallback(this);

    /**
     * Accepts 0 to 300 inclusive: 300 passes, 300.01 and -1 fail.
     */
    private boolean isDiscountOutOfRange(double discount) {
        return discount > 300 || discount < 0;
    }

    @Override
    public void onBackPressed() {
        if (!paying.get()) {
            super.onBackPressed();
        }
    }

}
