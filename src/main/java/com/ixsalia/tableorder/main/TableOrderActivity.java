package com.ixsalia.tableorder.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.privilege.Order;
import app.pay.settings.PosSettings;

import com.ixsalia.common.util.LazyValue;
import com.ixsalia.entity.AccountItem;
import com.ixsalia.entity.AreaEntity;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.Customer;
import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.message.RedisMessageReceiver;
import com.ixsalia.newopentable.dialog.TableListDialog;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.connect.ConnectActivity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;
import com.ixsalia.opentable.pos.AreaPageView;
import com.ixsalia.opentable.pos.NewOrderPosPresenter;
import com.ixsalia.opentable.pos.PosActivityTableAdapter;
import com.ixsalia.opentable.pos.TableOrderCallback;
import com.ixsalia.opentable.pos.TableOrderOperations;
import com.ixsalia.opentable.pos.TableOrderPresenter;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.print.dualscreen.DualScreenService;
import com.ixsalia.print.failedjob.FailedJobDialog;
import com.ixsalia.print.failedjob.FailedJobMonitor;
import com.ixsalia.print.failedjob.PrintResultDispatcher;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterController;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.models.ProductOrderModel;
import com.ixsalia.pos.pending.PendingOrderModel;
import com.ixsalia.tableorder.pos.hold.HoldOrderDialog;
import com.ixsalia.tableorder.pos.hold.HoldTableDialog;
import android.database.sqlite.SQLiteDatabase;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.takeaway.customer.select.CustomerSelectDialog;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.product.AttributeSelectDialog;
import com.ixsalia.tableorder.product.ProductAttributeGroupActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.SoundPlayer;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.smartorder.common.ui.SimpleInputDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pos.pending.presenter.PhoneOrderPresenterImpl;
import pos.pending.presenter.PhoneOrderView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The landscape ordering screen: product categories and products on the right, the cart on the
 * left, settlement, held orders, tables (LAN or online open-table mode), members, phone orders,
 * printers and the customer display. Its listeners, receivers and callbacks are the package's
 * classes that take a TableOrderActivity; this class creates them, puts them on the views and
 * registers them. ExtendedTableOrderActivity adds the connection state shown in the title.
 */
public abstract class TableOrderActivity extends ConnectActivity implements TableOrderCallback, PhoneOrderView {

    /**
     * Request code of the attribute editor (SelectedProductAdapter.openAttributeEditor).
     */
    static final int REQUEST_ATTRIBUTE = 10;
    /**
     * Request code of the take-out screen (TakeOutClickListener).
     */
    static final int REQUEST_TAKE_OUT = 103;
    /** The customer picker's edit (EditInfoListener) starts PhoneChangeActivity under this code. */
    static final int REQUEST_EDIT_CUSTOMER = 100;
    /** The order type's customer picker last opened. */
    CustomerSelectDialog customerPicker;
    private static final long EXPIRED_ORDER_CHECK_DELAY = 60000L;
    private static final long PRODUCT_CODE_HIDE_DELAY = 3000L;

    // ------------------------------------------------------------------ presenters

    protected TableOrderOperations orderPosPresenter;
    protected TableOrderOperations newOrderPosPresenter;

    // ------------------------------------------------------------------ cart, products, dialogs

    SelectedProductAdapter selectedAdapter;
    ProductAdapter productAdapter;
    ProductTypeLoader productTypeAdapter;
    final LazyValue<DiscountInputDialog> settlementDialog = new SettlementDialogHolder(this);
    final LazyValue<AttributeSelectDialog> productAttributeDialog = new ProductDialogProvider(this);
    final HoldOrderListener holdOrderCallback = new PendingOrderListener(this);
    TableListDialog tableListDialog;
    /**
     * Asks the table (eat in) or take-out number under which the cart is held.
     */
    LazyValue<HoldTableDialog> holdTableDialog;
    OpenTableDialog clickOpenTableDialog;
    /** The legacy open-table mode's area strip and table grid, in R.id.table_area. */
    AreaPageView areaPageView;
    PosActivityTableAdapter tableAdapter;
    FailedJobDialog kitchenPrintFailedDialog;
    ConfirmDialog smsWarningDialog;
    PopupWindow popupWindow;

    // ------------------------------------------------------------------ order state

    /**
     * The held order being edited; null for a new sale.
     */
    PendingFullOrderDetail editingPendingOrder;
    /**
     * The held order loaded into the cart, kept to merge new lines into it.
     */
    PendingFullOrderDetail order;
    /**
     * Member of a phone (take-out) order; null outside phone-order mode.
     */
    VipProfileEntity telephoneEntity;
    PermissionUserEntity permissionUserEntity = new PermissionUserEntity();
    /**
     * Table chosen on the open-table screen.
     */
    public TableEntity posTableEntity;
    /**
     * The table order shown in online open-table mode.
     */
    TableOrderEntity currentTableOrder;
    AreaEntity posAreaEntity;

    public boolean isOpenTableEdit;
    boolean isEditOrder;
    boolean isOpenTableEnabled;
    boolean isNewOpenTableEnabled;
    boolean isOpenTableCreate;
    boolean isPendingSettlement;
    boolean isLoadProductType;
    boolean isShowing;
    boolean lastActionIsEdit;
    boolean hasNewReply;
    String newReplyVersion;
    String lastCheckedStrJson;
    SoundPlayer sound;
    private String orderTypeId = "86003";

    // change flags set by the receivers while the screen is not showing
    boolean isChangeDataAll;
    boolean isChangeDataProduct;
    boolean isChangeDataProductType;
    boolean isChangeDataAttribute;
    boolean isChangeDataVip;
    boolean isChangeDataVipOnline;
    boolean isChangeDataPayType;
    boolean isChangeDataPrinter;
    boolean isChangeTakeOrdersCount;
    boolean isChangeDataProductTypeUnDiscount;
    boolean isChangeDataOrderType;
    boolean isChangeDataCardReade;

    // ------------------------------------------------------------------ devices

    DualScreenService dualScreenService;
    DualScreenPresentation presentation;
    private final DualScreenConnection dualScreenConnection = new DualScreenConnection(this);
    private boolean dualScreenBound;
    FailedJobMonitor monitor;
    private final KitchenJobListener kitchenJobListener = new KitchenJobListener(this);
    private final PrinterConnectionListener printerConnectionListener = new PrinterConnectionListener(this);
    private final ArrayList<PrinterController> cachedPrinters = new ArrayList<>();

    // ------------------------------------------------------------------ views

    Button settlementButton;
    View openTableButton;
    View weighButton;
    View attribute_button;
    View product_delete_button;
    View orderSimple;
    View orderOpenTable;
    View openTableBottomView;
    View rlOpenTableInfo;
    View left_top_setting;
    View layoutTableNumbersL;
    View noType;
    TextView sale_return_lab;
    TextView tvBanner;
    private TextView tvTakeOrdersCount;
    private TextView tvLatestNews;
    private TextView tvProductCode;
    private TextView tvMemberInfo;
    private TextView tvTableName;
    private TextView tvTablePerson;
    private TextView tvUsbState;
    private TextView tvOrderType;

    // ------------------------------------------------------------------ receivers, handlers, tasks

    private final BroadcastReceiver tableOrderReceiver = new TableOrderReceiver(this);
    private final BroadcastReceiver accountChangeReceiver = new AccountChangeReceiver(this);
    private final BroadcastReceiver openBoxReceiver = new OpenBoxReceiver(this);
    private final BroadcastReceiver customerServiceReplyReceiver = new CustomerServiceReplyReceiver(this);
    private final BroadcastReceiver printerUsbReceiver = new PrinterUsbReceiver(this);
    final Handler latestNewsHandler = new LatestNewsHandler(this);
    private final Runnable expiredOrderChecker = new ExpiredOrderChecker(this);
    private final Runnable redisSyncRunnable = new RedisSyncRunnable(this);
    private final Runnable kitchenBannerUpdater = new KitchenBannerUpdater(this);
    private final Runnable productCodeHideTask = new ProductCodeHideTask(this);

    // ================================================================== static

    /**
     * Adds the cart lines to the given held order (a new one when null), keeping its order type.
     */
    public static PendingFullOrderDetail createPendingOrder(ArrayList<CartItem> items, PendingFullOrderDetail detail) {
        return PendingFullOrderDetail.createPendingOrder(items, -1, detail);
    }

    // ================================================================== life cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetNoTitle(R.layout.pos_activity_table_order);

        PosSettings settings = PosSettings.getInstance();
        isNewOpenTableEnabled = settings.isNewOpenTable();
        isOpenTableEnabled = !isNewOpenTableEnabled && settings.isOpenTableEnabled();
        holdTableDialog = new LazyValue<HoldTableDialog>() {
            @Override
            protected HoldTableDialog init() {
                HoldTableDialog dialog = new HoldTableDialog(TableOrderActivity.this);
                dialog.setCallback(new PendingOrderCallback(TableOrderActivity.this));
                return dialog;
            }
        };
        orderPosPresenter = new TableOrderPresenter(this, this, null);
        newOrderPosPresenter = new NewOrderPosPresenter(this, this);

        findViews();
        initAdapters();
        resetTypeID();
        setListeners();
        registerReceivers();
        EventBus.getDefault().register(this);

        monitor = FailedJobMonitor.getInstance(this);
        monitor.addListener(kitchenJobListener);
        kitchenPrintFailedDialog = new FailedJobDialog(this);
        PrintResultDispatcher.getInstance().setObserver(new PrinterStatusListener(this));
        PrintManager.INSTANCE.setConnectionObserver(printerConnectionListener);

        bindDualScreen();
        initCachedPrinters();
        connectPrinters();
        updateFailedKitchenJobBanner();
        initMemberDialog();
        permissionUserEntity.userPermission = getIxsaliaPreferenceManager().getUserRole();

        if (isNewOpenTableEnabled || isOpenTableEnabled) {
            tableListDialog = new TableListDialog(this, new OpenTableCallback(this));
            clickOpenTableDialog = new OpenTableDialog(this, () -> {
                clickOpenTableDialog.dismiss();
                showOpenTable();
                return null;
            }, view -> null, view -> null);
            clickOpenTableDialog.setCancelable(false);
        }
        openTableButtonStateChange(1);
        getContentView().postDelayed(expiredOrderChecker, EXPIRED_ORDER_CHECK_DELAY);
        new Thread(redisSyncRunnable).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ToastUtil.initActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowing = true;
        applyPendingChanges();
        if (isNewOpenTableEnabled && currentTableOrder == null && selectedAdapter.getCount() == 0) {
            showClickOpenTableDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowing = false;
    }

    @Override
    public void onDestroy() {
        getContentView().removeCallbacks(expiredOrderChecker);
        getContentView().removeCallbacks(productCodeHideTask);
        unregisterReceiver(tableOrderReceiver);
        unregisterReceiver(accountChangeReceiver);
        unregisterReceiver(openBoxReceiver);
        unregisterReceiver(customerServiceReplyReceiver);
        unregisterReceiver(printerUsbReceiver);
        EventBus.getDefault().unregister(this);
        if (monitor != null) {
            monitor.removeListener(kitchenJobListener);
        }
        PrintResultDispatcher.getInstance().setObserver(null);
        PrintManager.INSTANCE.setConnectionObserver(null);
        if (dualScreenBound) {
            unbindService(dualScreenConnection);
            dualScreenBound = false;
        }
        if (selectedAdapter != null) {
            selectedAdapter.releaseResources();
        }
        if (productAdapter != null) {
            productAdapter.closeModels();
        }
        if (settlementDialog.peek() != null && settlementDialog.peek().isShowing()) {
            settlementDialog.peek().dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ATTRIBUTE && resultCode == RESULT_OK && data != null) {
            // The attribute editor returns the chosen attributes (id -> quantity) of the selected cart line.
            Serializable selection = data.getSerializableExtra(ProductAttributeGroupActivity.KEY_ATTRIBUTE_SELECTION);
            int position = selectedAdapter.getSelectedPosition();
            if (position >= 0 && selection instanceof HashMap) {
                HashMap<Long, Integer> chosen = (HashMap<Long, Integer>) selection;
                AttributeDao dao = new AttributeDao(this);
                ArrayList<ProductAddon> attributes = dao.queryByIds(chosen.keySet());
                dao.close();
                for (ProductAddon addon : attributes) {
                    addon.qty = chosen.get(addon.id);
                }
                CartItem item = selectedAdapter.getItem(position);
                item.setAttributes(attributes);
                item.refreshPricing();
                selectedAdapter.recalculateTotals();
                // Zero deltas show the new total on the customer display too.
                selectedAdapter.updateTotals(0D, 0D);
            }
        } else if (requestCode == REQUEST_TAKE_OUT) {
            updateTakeOrdersCount();
            productAdapter.reloadData();
        } else if (requestCode == REQUEST_EDIT_CUSTOMER && resultCode == RESULT_OK && data != null && customerPicker != null) {
            // The customer edited from the picker (EditInfoListener), as SelectTelephoneCallback returns her.
            customerPicker.showEntity((Customer) data.getSerializableExtra("TELEPHONE_ENTITY"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isOpenTableEdit || isOpenTableCreate) {
                new OpenTableBackClickListener(this).onClick(null);
            } else {
                promptBeforeQuit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ================================================================== set up

    private void findViews() {
        settlementButton = findViewById(R.id.settlement_button);
        openTableButton = findViewById(R.id.open_table_button);
        weighButton = findViewById(R.id.weigh_button);
        attribute_button = findViewById(R.id.attribute_button);
        product_delete_button = findViewById(R.id.product_delete_button);
        orderSimple = findViewById(R.id.order_simple);
        orderOpenTable = findViewById(R.id.order_open_table);
        openTableBottomView = findViewById(R.id.open_table_bottom);
        rlOpenTableInfo = findViewById(R.id.rl_open_table_info);
        left_top_setting = findViewById(R.id.left_top_setting);
        layoutTableNumbersL = findViewById(R.id.layout_table_numbers_l);
        noType = findViewById(R.id.no_type);
        sale_return_lab = findViewById(R.id.sale_return_lab);
        tvBanner = findViewById(R.id.tv_banner);
        tvTakeOrdersCount = findViewById(R.id.take_orders_count);
        tvLatestNews = findViewById(R.id.latest_news);
        tvProductCode = findViewById(R.id.product_code_show);
        tvMemberInfo = findViewById(R.id.member_info);
        tvTableName = findViewById(R.id.open_table_name);
        tvTablePerson = findViewById(R.id.open_table_person);
        tvUsbState = findViewById(R.id.usb_state);
        tvOrderType = findViewById(R.id.order_type_name);
        // The order type opens the customer picker of a phone order (order type 86001).
        tvOrderType.setOnClickListener(v -> customerPicker = CustomerSelectDialog.show(this, new SettlementMemberCallback(this)));
    }

    private void initAdapters() {
        ListView selectedList = findViewById(R.id.selected_list);
        selectedAdapter = new SelectedProductAdapter(this, new CancelAddDishCallback(this), selectedList,
                new TableOrderStateListener(this));
        selectedAdapter.bindAmountViews((TextView) findViewById(R.id.sum_amount), (TextView) findViewById(R.id.tax_amount));
        selectedAdapter.setPendingFooterEnabled(!isOpenTableEnabled);
        selectedAdapter.setAmountShown(true);

        AbsListView productGrid = findViewById(R.id.product_grid);
        productAdapter = new ProductAdapter(this, productGrid, findViewById(R.id.product_query_l),
                new ProductSelectionListener(this));
        productTypeAdapter = new ProductTypeLoader(this, findViewById(R.id.product_type_body),
                new ProductTypeLoadListener(this));
        showProductType();

        tableAdapter = new PosActivityTableAdapter(this, orderPosPresenter, (view, table) -> onTableClick(table));
        tableAdapter.attachTo((GridView) findViewById(R.id.table_grid));
        areaPageView = new AreaPageView(this, orderPosPresenter);
        areaPageView.setTableAdapter(tableAdapter);
        ((ViewGroup) findViewById(R.id.table_area)).addView(areaPageView, 0);
    }

    private void setListeners() {
        findViewById(R.id.clear_selection_button).setOnClickListener(new ClearSelectionClickListener(this));
        product_delete_button.setOnClickListener(new ClearSelectionClickListener(this));
        attribute_button.setOnClickListener(new AttributeEditClickListener(this));
        weighButton.setOnClickListener(new WeighClickListener(this));
        findViewById(R.id.edit_order_button).setOnClickListener(new EditOrderClickListener(this));
        openTableButton.setOnClickListener(new OpenTableClickListener(this));
        findViewById(R.id.open_table_back).setOnClickListener(new OpenTableBackClickListener(this));
        findViewById(R.id.member_button).setOnClickListener(new MemberButtonClickListener(this));
        findViewById(R.id.member_clear).setOnClickListener(new VipClearListener(this));
        findViewById(R.id.pos_hold_button).setOnClickListener(new PosHoldClickListener(this));
        findViewById(R.id.take_out_button).setOnClickListener(new TakeOutClickListener(this));
        findViewById(R.id.print_order_button).setOnClickListener(new PrintOrderClickListener(this));
        findViewById(R.id.printer_state_button).setOnClickListener(new PrintDialogClickListener(this));
        findViewById(R.id.more_button).setOnClickListener(new PopUpClickListener(this));
        findViewById(R.id.lock_button).setOnClickListener(new ShowDialogClickListener(this));
        tvBanner.setOnClickListener(new KitchenFailedDialogClickListener(this));
        settlementButton.setOnClickListener(v -> {
            if (selectedAdapter.getCount() == 0) {
                ToastUtil.showToast(R.string.pos_select_dishes);
            } else {
                showSettlementDialog();
            }
        });
        findViewById(R.id.table_area).setOnTouchListener(new TableOpenTouchListener(this));
        findViewById(R.id.product_grid).setOnTouchListener(new TableOpenTouchListener(this));
        findViewById(R.id.join_table_button).setOnClickListener(v -> new JoinTableCheckAction(this).invoke());
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"pos_activity_change_data_all", "pos_activity_change_data_product",
                "pos_activity_change_data_producttype", "pos_activity_order_change", "pos_activity_open_table_method",
                "pos_activity_change_data_area", "pos_activity_change_data_table_product",
                "pos_activity_change_data_attribute", "pos_activity_change_data_vip",
                "pos_activity_change_data_vip_online", "pos_activity_change_data_paytype",
                "pos_activity_change_data_printer", "pos_activity_change_data_takeorderscount",
                "pos_activity_change_data_producttype_undiscount", "pos_activity_network_disconnection",
                "pos_activity_change_data_order_type"}) {
            filter.addAction(action);
        }
        registerReceiver(tableOrderReceiver, filter);
        registerReceiver(accountChangeReceiver, new IntentFilter("pos_change_account"));
        registerReceiver(openBoxReceiver, new IntentFilter("action_openbox"));
        registerReceiver(customerServiceReplyReceiver, new IntentFilter("customer_service_reply"));
        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        usbFilter.addAction("com.ixsalia.USB_PERMISSION");
        usbFilter.addAction("pos_activity_change_data_cardreader");
        usbFilter.addAction("action_usb_card_read_once");
        registerReceiver(printerUsbReceiver, usbFilter);
    }

    private void bindDualScreen() {
        if (getIxsaliaPreferenceManager().isDualScreenEnabled()) {
            dualScreenBound = bindService(new Intent(this, DualScreenService.class), dualScreenConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Applies what the receivers flagged while the screen was hidden.
     */
    private void applyPendingChanges() {
        if (isChangeDataAll || isChangeDataProductType) {
            productTypeAdapter.reload();
        }
        if (isChangeDataAll || isChangeDataProduct || isChangeDataAttribute || isChangeDataProductTypeUnDiscount) {
            productAdapter.reloadData();
        }
        if (isChangeDataVip || isChangeDataVipOnline) {
            afterUpdateVip();
        }
        if ((isChangeDataAll || isChangeDataPayType) && settlementDialog.peek() != null) {
            settlementDialog.peek().refreshPayTypes();
        }
        if (isChangeDataOrderType) {
            resetTypeID();
            if (settlementDialog.peek() != null) {
                settlementDialog.peek().refreshOrderTypes();
            }
        }
        if (isChangeDataPrinter || isChangeDataCardReade) {
            initCachedPrinters();
            connectPrinters();
        }
        if (isChangeTakeOrdersCount) {
            updateTakeOrdersCount();
        }
        isChangeDataAll = isChangeDataProduct = isChangeDataProductType = isChangeDataAttribute = false;
        isChangeDataVip = isChangeDataVipOnline = isChangeDataPayType = isChangeDataPrinter = false;
        isChangeTakeOrdersCount = isChangeDataProductTypeUnDiscount = isChangeDataOrderType = false;
        isChangeDataCardReade = false;
    }

    // ================================================================== ConnectView

    @Override
    public void initMain() {
    }

    @Override
    public void lanRefreshBlock() {
        handleTableUpdate();
    }

    @Override
    public void onlineRefreshBlock() {
        handleTableUpdate();
    }

    @Override
    public abstract void onConnecting();

    // ================================================================== cart

    boolean isSettlementOrder() {
        return settlementDialog.peek() != null && settlementDialog.peek().isShowing();
    }

    private boolean isMemberPriceUsed() {
        return selectedAdapter.isOpenMemberPrice && selectedAdapter.isSelectMember;
    }

    void addProductToSelectedList(Product product) {
        if (product.isTempPriceProduct()) {
            showTempPriceProductDialog(product, product.getProductAttributes(), 0L);
            return;
        }
        initValueAfterSettlement(false);
        selectedAdapter.addProductWithDefaults(product, isMemberPriceUsed(), product.getProductAttributes(), 0L);
    }

    /**
     * Adds a product with the attributes picked in the attribute dialog; assignSourceId is the
     * portion product chosen there (0 for none).
     */
    void addProductToSelectedList(Product product, ArrayList<ProductAddon> attributes, long assignSourceId) {
        if (product == null) {
            return;
        }
        initValueAfterSettlement(false);
        selectedAdapter.addProductWithDefaults(product, isMemberPriceUsed(), attributes, assignSourceId);
    }

    /**
     * Asks the name and price of a temporary dish, then adds it.
     */
    void showTempPriceProductDialog(final Product product, final ArrayList<ProductAddon> attributes, final long assignSourceId) {
        final NumberInputDialog dialog = new NumberInputDialog(this);
        dialog.setTitle(product.name);
        dialog.setCallback(new NumberInputDialog.NumberInputListener() {
            @Override
            public void onNumberConfirmed(String text) {
                double price = StringUtils.parseDouble(text);
                product.setPrice(price);
                product.setMemberPrice(price);
                addProductToSelectedList(product, attributes, assignSourceId);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.showWithMaxAmount(100000);
    }

    /**
     * Keeps the held order in step with the cart while a held or table order is being edited.
     */
    void addPendingOrder() {
        if (editingPendingOrder != null && !isOpenTableEdit) {
            order = createPendingOrder(selectedAdapter.getSelectedItems(), new PendingFullOrderDetail(editingPendingOrder));
        }
    }

    void onChangeHasProduct(boolean hasProduct) {
        settlementButton.setEnabled(hasProduct || isOpenTableEdit);
        if (!hasProduct) {
            attribute_button.setVisibility(View.GONE);
            product_delete_button.setVisibility(View.GONE);
            weighButton.setVisibility(View.GONE);
        }
    }

    void hideProductCodeShow() {
        if (tvProductCode != null) {
            tvProductCode.setText("");
            tvProductCode.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a scanned product code for a few seconds.
     */
    void showProductCode(String code) {
        tvProductCode.setText(code);
        tvProductCode.setVisibility(View.VISIBLE);
        getContentView().removeCallbacks(productCodeHideTask);
        getContentView().postDelayed(productCodeHideTask, PRODUCT_CODE_HIDE_DELAY);
    }

    void showProductType() {
        isLoadProductType = true;
        productTypeAdapter.reload();
    }

    void showProductMergeDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                handleTableUpdate();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.setTitle(getString(R.string.pos_dialog_title_prompt));
        dialog.setMessage(getString(R.string.pos_open_table_product_changed));
        dialog.show();
    }

    // ================================================================== order type

    void setOrderTypeID(String typeId) {
        orderTypeId = typeId;
        selectedAdapter.setOrderTypeID(typeId);
        if (tvOrderType != null) {
            tvOrderType.setText(TableOrderHelper.getOrderTypeName(typeId));
        }
    }

    void resetTypeID() {
        setOrderTypeID(String.valueOf(PosSettings.getInstance().getDefaultOrderTypeId()));
    }

    /**
     * Switches the order type and re-applies the taxes of that type to the cart.
     */
    void orderTypeChange(String typeId) {
        setOrderTypeID(typeId);
        TableOrderHelper.applyTaxToList(selectedAdapter.getSelectedItems(), typeId);
        selectedAdapter.recalculateTotals();
        selectedAdapter.notifyDataSetChanged();
    }

    // ================================================================== held orders

    void showPosHoldDialog() {
        HoldOrderDialog dialog = new HoldOrderDialog(this, holdOrderCallback);
        dialog.show();
    }

    /**
     * Holds the cart as a new order under a table name (eat in) or a take-out order id.
     */
    void createPendingOrder(String table, boolean eatIn, String takeOutOrderId) {
        if (selectedAdapter.getCount() == 0) {
            ToastUtil.showToast(R.string.pos_select_dishes);
            return;
        }
        long operationTime = System.currentTimeMillis();
        ArrayList<CartItem> products = new ArrayList<>(selectedAdapter.getSelectedItems());
        // A recalled order's cart holds all its lines: they replace its held lines, under its header.
        PendingFullOrderDetail detail = createPendingOrder(selectedAdapter.getSelectedItems(), headerOnly(editingPendingOrder));
        if (detail.header.orderNo == null) {
            detail.header.orderNo = "" + operationTime;
        }
        detail.header.tableNumber = table;
        detail.header.orderType = eatIn ? 2 : 1;
        if (!eatIn) {
            detail.header.externalOrderNo = takeOutOrderId;
        }
        newPendingOrder(detail, products, operationTime);
    }

    /**
     * Stores a held order, prints its kitchen tickets and clears the cart.
     */
    void newPendingOrder(PendingFullOrderDetail detail, ArrayList<CartItem> products, long operationTime) {
        detail.header.operationTime = new java.util.Date(operationTime);
        if (detail.header.createTime == null) {
            detail.header.createTime = new java.util.Date(operationTime);
        }
        // A held order stored again (recalled, changed) sends the kitchen only its change, as an
        // edited phone order's change is worked out: lines added, and those taken off as negative.
        com.ixsalia.pos.repository.PendingOrderRepository held = new com.ixsalia.pos.repository.PendingOrderRepository(this);
        PendingFullOrderDetail before = held.queryCartProducts(detail.header.orderNo);
        PendingFullOrderDetail kitchen = headerOnly(detail);
        kitchen.baseProducts = before == null ? detail.baseProducts : held.compareOrders(before, detail).products;
        held.close();
        boolean saved;
        ProductOrderModel model = new ProductOrderModel(this);
        SQLiteDatabase db = model.getDatabase();
        db.beginTransaction();
        try {
            // A held order replaces its earlier rows.
            if (detail.header.orderNo != null) {
                db.delete("t_order", "sOrderNo = ?", new String[]{detail.header.orderNo});
            }
            for (ProductOrderModel.OrderTable row : detail.toOrderTableRows()) {
                if (db.insert("t_order", null, row.toContentValues()) == -1) {
                    throw new IllegalStateException("insert t_order");
                }
            }
            db.setTransactionSuccessful();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        } finally {
            db.endTransaction();
            model.close();
        }
        if (!saved) {
            ToastUtil.showToast(R.string.pos_user_fail);
            return;
        }
        com.ixsalia.print.usage.kitchen.data.KitchenContentProvider.getInstance(this).print(kitchen);
        onPendingOrderSaved(detail);
    }

    /** A held order was stored (its kitchen tickets printed by the caller): the cart is cleared. */
    void onPendingOrderSaved(PendingFullOrderDetail detail) {
        ToastUtil.showToast(R.string.pos_main_create_success);
        editingPendingOrder = null;
        order = null;
        selectedAdapter.clearItems();
        setVipToSettlement(null);
        changeOrderMode(false, null);
        sendBroadcast(new Intent("pos_activity_change_data_takeorderscount"));
        updateTakeOrdersCount();
    }

    /**
     * Loads a held order into the cart; closing (closeActivity) settles it at once.
     */
    void loadPendingOrder(PendingFullOrderDetail detail, boolean settleNow, @Nullable VipEntity vip) {
        if (detail == null) {
            return;
        }
        editingPendingOrder = detail;
        order = new PendingFullOrderDetail(detail);
        isPendingSettlement = settleNow;
        initValueAfterSettlement(false);
        selectedAdapter.clearItems();
        selectedAdapter.addProducts(new ArrayList<Product>(detail.toCartItems()), false);
        selectedAdapter.setPendingFooterEnabled(true);
        if (vip != null) {
            setVipToSettlement(vip);
        }
        if (settleNow) {
            showSettlementDialog();
        }
    }

    /**
     * Takes a table order (online open-table mode) into the cart.
     */
    void takePendingOrder(TableOrderEntity entity, boolean showSaved) {
        currentTableOrder = entity;
        loadPendingOrder(entity, false, null);
        if (!showSaved) {
            selectedAdapter.clearItems();
        }
    }

    void updateTakeOrdersCount() {
        if (tvTakeOrdersCount == null) {
            return;
        }
        int count = PendingOrderModel.countPendingOrders(this);
        tvTakeOrdersCount.setText(String.valueOf(count));
        tvTakeOrdersCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    // ================================================================== add-dish / edit modes

    void cancelAddDish() {
        isEditOrder = false;
        selectedAdapter.setEditOrderMode(false);
        selectedAdapter.setAddDishEnabled(false);
        selectedAdapter.clearItems();
        editingPendingOrder = null;
        order = null;
        telephoneEntity = null;
        settlementButton.setText(R.string.pos_main_settlement);
        resetTypeID();
    }

    /**
     * Switches between selling (true) and returning goods (false).
     */
    void changeSalesOrder(boolean isSale) {
        sale_return_lab.setVisibility(isSale ? View.GONE : View.VISIBLE);
        selectedAdapter.setTakeOutMode(false);
    }

    void editOrderDetail() {
        if (isNewOpenTableEnabled && currentTableOrder != null) {
            // New open-table mode: the cart's new lines, and the lines taken off, go to the table's order.
            PendingFullOrderDetail detail = createPendingOrder(selectedAdapter.getSelectedItems(), null);
            tableListDialog.loadPendingOrder(detail, selectedAdapter.getReturnedItems(),
                    new OpenTableResultHandler(this, isOpenTableCreate, detail, currentTableOrder));
            return;
        }
        if (posTableEntity == null) {
            return;
        }
        isOpenTableEdit = true;
        lastActionIsEdit = true;
        PendingFullOrderDetail newDetail = createPendingOrder(selectedAdapter.getSelectedItems(), headerOnly(editingPendingOrder));
        orderPosPresenter.editOrderDetail(posTableEntity, newDetail, editingPendingOrder, newDetail);
    }

    void editOpenTableCancel() {
        isOpenTableEdit = false;
        lastActionIsEdit = false;
        editingPendingOrder = null;
        selectedAdapter.clearItems();
        rlOpenTableInfo.setVisibility(View.GONE);
        left_top_setting.setVisibility(View.VISIBLE);
        openTableButtonStateChange(1);
        showOpenTable();
    }

    void cancelResult() {
        isOpenTableCreate = false;
        isOpenTableEdit = false;
        posTableEntity = null;
        clearOpenTableOrderData();
        openTableButtonStateChange(1);
        showOpenTable();
    }

    /**
     * Opens the chosen free table with the cart's lines once its guests are given, as the
     * meal-order screen asks them; the order's number and time are the moment it is opened.
     */
    void openButtonClick() {
        if (posTableEntity == null) {
            return;
        }
        new SimpleInputDialog(this).configure(dialog -> {
            dialog.getInputField().setInputType(InputType.TYPE_CLASS_NUMBER);
            dialog.setContentResId(R.string.pos_reserve_persons);
            dialog.setOnInputClick((view, input, guests) -> {
                if (!guests.matches("\\d{1,9}") || Integer.parseInt(guests) <= 0) {
                    ToastUtil.show(com.ixsalia.vip.R.string.pos_reserve_persons_value_valid);
                    return null;
                }
                input.dismiss();
                posTableEntity.getNumberEntity().setRealPeople(Integer.parseInt(guests));
                PendingFullOrderDetail detail = createPendingOrder(selectedAdapter.getSelectedItems(), null);
                detail.header.orderType = 2;
                detail.header.tableNumber = posTableEntity.getTableName();
                // The area printed before the table on its bill and receipt, as the meal order's header carries it.
                detail.header.tableAreaCode = posTableEntity.getAreaName();
                orderPosPresenter.createOrder(posTableEntity, detail, System.currentTimeMillis());
                return null;
            });
            return null;
        }).show();
    }

    // ================================================================== open table

    public void showOpenTable() {
        if (isNewOpenTableEnabled) {
            if (tableListDialog != null && !tableListDialog.isAdded()) {
                tableListDialog.showDialog("table_list", getSupportFragmentManager(), "table_list");
            }
        } else if (isOpenTableEnabled) {
            orderOpenTable.setVisibility(View.VISIBLE);
            orderSimple.setVisibility(View.GONE);
            rlOpenTableInfo.setVisibility(View.GONE);
            left_top_setting.setVisibility(View.VISIBLE);
            queryAreaList();
        }
    }

    /**
     * A table tapped in the legacy open-table grid: a busy one (state 2 or 5) has its order loaded
     * for editing (getOrderDetailByTableIDAfter), any other is taken to be opened with the cart
     * (performJoinTable; back asks to open it). The cart comes back in place of the tables, under the
     * table's name and the back button.
     */
    void onTableClick(TableEntity table) {
        if (table.getState() == 2 || table.getState() == 5) {
            posTableEntity = table;
            orderDetailAsked = OpenTableUtils.isOrderToolMode();
            TableNumberEntity number = table.getNumberEntity();
            // As on the meal-order screen: in network mode the order is asked for by the table, else by its number.
            String orderNo = OpenTableUtils.isNetworkMode() ? String.valueOf(number.getTableID()) : number.getOrderNo();
            orderPosPresenter.queryOrderDetail(orderNo, number.getTableNumber(), false);
        } else {
            performJoinTable(table);
            // As JoinTableCheckAction: a table with fewer than two numbers has no join row.
            if (table.getNumberEntities().size() < 2) {
                layoutTableNumbersL.setVisibility(View.GONE);
            }
        }
        orderOpenTable.setVisibility(View.GONE);
        orderSimple.setVisibility(View.VISIBLE);
        setTopInfo();
        rlOpenTableInfo.setVisibility(View.VISIBLE);
        left_top_setting.setVisibility(View.INVISIBLE);
    }

    void showClickOpenTableDialog() {
        if (clickOpenTableDialog != null && !clickOpenTableDialog.isShowing()) {
            clickOpenTableDialog.show();
        }
    }

    void showOpenCreateExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new OrderActionListener(this));
        dialog.setTitle(getString(R.string.pos_dialog_title_prompt));
        dialog.setMessage(getString(R.string.pos_open_table_save_changes));
        dialog.setConfirmText(getString(R.string.pos_dialog_button_ok));
        dialog.setCancelText(getString(R.string.pos_dialog_confirm_no));
        dialog.show();
    }

    /**
     * Shows a table order returned by the open-table screen: lines already ordered, or a new
     * empty order (isCreate).
     */
    void editNewOpenTable(TableOrderEntity entity, boolean isCreate, boolean isEmpty) {
        currentTableOrder = entity;
        isOpenTableCreate = isCreate;
        isOpenTableEdit = !isCreate;
        if (tableListDialog != null && tableListDialog.isAdded()) {
            tableListDialog.dismiss();
        }
        setTableInfo(entity);
        if (isEmpty) {
            selectedAdapter.clearItems();
        } else {
            takePendingOrder(entity, true);
        }
        settlementButton.setVisibility(View.VISIBLE);
        openTableButton.setVisibility(View.GONE);
    }

    void setTableInfo(@Nullable TableOrderEntity entity) {
        if (entity == null) {
            currentTableOrder = null;
            tvTableName.setText("");
            tvTablePerson.setText("");
            rlOpenTableInfo.setVisibility(View.GONE);
            return;
        }
        tvTableName.setText(getSettlementOpenTableInfo(entity));
        tvTablePerson.setText(entity.getPerson());
        rlOpenTableInfo.setVisibility(View.VISIBLE);
    }

    /**
     * The "area-table" label of a table order, e.g. "Hall-5".
     */
    String getSettlementOpenTableInfo(TableOrderEntity entity) {
        return TableOrderHelper.buildTableLabel(entity.getTableEntity().getAreaName(),
                entity.getTableEntity().getTableName());
    }

    void clearOpenTableOrderData() {
        editingPendingOrder = null;
        order = null;
        currentTableOrder = null;
        selectedAdapter.clearItems();
        layoutTableNumbersL.setVisibility(View.GONE);
    }

    void queryAreaList() {
        orderPosPresenter.loadAreaList();
    }

    void settingAreaTable() {
        if (isOpenTableEnabled || isNewOpenTableEnabled) {
            orderPosPresenter.reloadTables(false);
        }
    }

    void initAreaTableNet() {
        orderPosPresenter.reloadTablesWithDialog();
    }

    void handleTableUpdate() {
        if (PosSettings.getInstance().isNewOrderMode()) {
            newOrderPosPresenter.reloadTables(false);
        } else if (isOpenTableEnabled || isNewOpenTableEnabled) {
            orderPosPresenter.reloadTables(false);
        }
    }

    void performJoinTable(TableEntity table) {
        posTableEntity = table;
        isOpenTableCreate = true;
        layoutTableNumbersL.setVisibility(View.VISIBLE);
        openTableButtonStateChange(6);
    }

    /**
     * 1: no table chosen (open-table button shown); 6: editing a table's order (settle shown).
     */
    void openTableButtonStateChange(int state) {
        if (!isOpenTableEnabled && !isNewOpenTableEnabled) {
            openTableButton.setVisibility(View.GONE);
            settlementButton.setVisibility(View.VISIBLE);
            return;
        }
        if (state == 1) {
            openTableButton.setVisibility(View.VISIBLE);
            settlementButton.setVisibility(isNewOpenTableEnabled ? View.VISIBLE : View.GONE);
        } else if (state == 6) {
            openTableButton.setVisibility(View.GONE);
            settlementButton.setVisibility(View.VISIBLE);
        }
    }

    void setTopInfo() {
        if (posTableEntity != null) {
            tvTableName.setText(TableOrderHelper.buildTableLabel(posTableEntity.getAreaName(),
                    posTableEntity.getTableName()));
            tvTablePerson.setText(String.valueOf(posTableEntity.getRealPerson()));
        }
    }

    // ================================================================== members

    void initMemberDialog() {
        SettlementInfo info = TableOrderHelper.createSettlementInfo();
        selectedAdapter.setOpenMemberPrice(info.enableMemberPrice);
        productAdapter.setOpenMemberPrice(info.enableMemberPrice);
    }

    void showMemberSelectionDialog() {
        settlementDialog.get().showMemberSelection(new VipSelectionListener(this));
    }

    boolean isPhoneTakeOutMode() {
        return telephoneEntity != null;
    }

    void setVipToSettlement(@Nullable VipEntity vip) {
        settlementDialog.get().setVipEntity(vip);
        boolean member = vip != null;
        selectedAdapter.setSelectMember(member);
        productAdapter.setSelectMember(member);
        if (member) {
            changePriceToMemberPrice();
        } else {
            changeMemberPriceToPrice();
        }
        refreshVipInfo();
        // A member attached or removed in the settlement: its amounts follow the repriced cart (as an order type change does).
        if (isSettlementOrder()) {
            settlementDialog.get().cartItems = new ArrayList<>(selectedAdapter.getSelectedItems());
            settlementDialog.get().refreshData(false, true);
        }
    }

    /**
     * A phone-order member: becomes the settlement member and the cart's phone customer.
     */
    void setMemberToSettlement(VipProfileEntity member) {
        telephoneEntity = member;
        selectedAdapter.setPhoneEntity(member);
        sale_return_lab.setTag(new Customer(member.ID, member.name, member.phone, member.gender, member.wechatId,
                member.address, member.alipayId, "", "", member.getBirthday(), ToastUtil.formatAmount(member.balance)));
        setVipToSettlement(member);
    }

    /**
     * Enters (true) or leaves phone-order mode for the member.
     */
    void changeOrderMode(boolean phoneOrder, @Nullable VipProfileEntity member) {
        selectedAdapter.setTakeOutMode(phoneOrder);
        if (phoneOrder) {
            selectedAdapter.setPhoneEntity(member);
        } else {
            telephoneEntity = null;
            settlementButton.setText(R.string.pos_main_settlement);
        }
    }

    void changePriceToMemberPrice() {
        if (selectedAdapter.isOpenMemberPrice && settlementDialog.get().getVipEntity() != null) {
            selectedAdapter.setSelectMember(true);
            selectedAdapter.applyPriceMode(true);
            productAdapter.refreshPrices();
        }
    }

    void changeMemberPriceToPrice() {
        selectedAdapter.setSelectMember(false);
        selectedAdapter.applyPriceMode(true);
        productAdapter.refreshPrices();
    }

    void refreshVipInfo() {
        VipEntity vip = settlementDialog.peek() == null ? null : settlementDialog.peek().getVipEntity();
        if (vip == null) {
            tvMemberInfo.setText("");
            findViewById(R.id.member_clear).setVisibility(View.GONE);
        } else {
            tvMemberInfo.setText(vip.name + " " + (vip.phone == null ? "" : vip.phone) + " "
                    + ToastUtil.formatAmount(vip.balance));
            findViewById(R.id.member_clear).setVisibility(View.VISIBLE);
        }
        if (settlementDialog.peek() != null) {
            settlementDialog.peek().showMember();
        }
    }

    public void afterUpdateVip() {
        new VipSelectionListener(this).onCancel();
    }

    // ================================================================== settlement

    DiscountInputDialog newSettlementDialog() {
        DiscountInputDialog dialog = new DiscountInputDialog(this, new SettlementCallbackAdapter(this));
        if (presentation != null) {
            dialog.setPresentation(presentation);
        }
        return dialog;
    }

    void showSettlementDialog() {
        if (selectedAdapter.getCount() == 0 && !isOpenTableEdit) {
            ToastUtil.showToast(R.string.pos_select_dishes);
            return;
        }
        addPendingOrder();
        DiscountInputDialog dialog = settlementDialog.get();
        dialog.setTelephoneEntity(telephoneEntity);
        dialog.setTableName(currentTableOrder == null ? "" : getSettlementOpenTableInfo(currentTableOrder));
        dialog.show(selectedAdapter.getSelectedItems(), editingPendingOrder, orderTypeId);
    }

    /**
     * Saves a settled sale and prints it, then resets the cart.
     */
    void settlementmentFinish(Order settled, boolean autoPrint) {
        SettlementRunnable settlement = new SettlementRunnable(this, settled, autoPrint, new SettlementRunnable.SettlementCallback() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onRetry() {
                ToastUtil.showToast(R.string.pos_activity_settlement_order_no_sync_failed);
            }

            @Override
            public void onConfirm() {
            }

            @Override
            public void onResult(Order result, boolean print) {
                // A sale paid (partly) in cash opens the cash box, as the take-out screen's accept does.
                for (PosActivityPayTypeItem pay : result.payTypeList) {
                    if (pay.payTypeID == AccountItem.CASH) {
                        sendBroadcast(new Intent("action_openbox"));
                        break;
                    }
                }
                // The recalled held order the sale settled (its number in the remark) leaves the held list.
                PendingOrderModel pending = new PendingOrderModel(TableOrderActivity.this);
                pending.removeOrder(result.remark);
                pending.close();
                initValueAfterSettlement(true);
                // The cleared cart shows what was paid and the change, on the customer display and the second screen too.
                selectedAdapter.appendChangeAmount(result.paidAmount, result.changeAmount);
            }
        });
        // A recalled held order prints under its own header (table, time ordered) with the lines as paid, less what was returned.
        if (editingPendingOrder != null) {
            settlement.pendingDetail = createPendingOrder(settled.goodsList, null);
            settlement.pendingDetail.header = editingPendingOrder.header;
            // A legacy table's guests (realPeople) are the head count its receipt prints (actualPerson).
            if (posTableEntity != null) {
                settlement.pendingDetail.header.actualPerson = editingPendingOrder.header.realPeople;
            }
        }
        new Thread(settlement).start();
    }

    /**
     * Settles a table order: the open-table presenter records the payment and frees the table.
     */
    void transferToTransactionRecord(Order settled, boolean fromInit) {
        if (posTableEntity == null && currentTableOrder == null) {
            settlementmentFinish(settled, fromInit);
            return;
        }
        // a table's sale is stored as a table order (source 7), as the transaction report tells them apart
        settled.orderSource = 7L;
        // A legacy table's order is settled with the cart's lines (as paid, dishes added or taken off there) under its header.
        PendingFullOrderDetail detail = editingPendingOrder != null && isNewOpenTableEnabled ? editingPendingOrder
                : createPendingOrder(selectedAdapter.getSelectedItems(), headerOnly(editingPendingOrder));
        // The new mode's table service takes the settlement's trade number (a QR payment's paid trade), as the
        // meal-order settlement sends it; the legacy mode takes the held order's number.
        String token = isNewOpenTableEnabled ? settled.orderNo : detail.header.orderNo == null ? "" : detail.header.orderNo;
        TableEntity table = posTableEntity != null ? posTableEntity : new TableEntity(currentTableOrder.getTableEntity().getTableID());
        TableOrderOperations presenter = isNewOpenTableEnabled ? newOrderPosPresenter : orderPosPresenter;
        presenter.checkout(token, table, detail, settled, true);
    }

    /**
     * Clears the screen after a settlement. A touch (the table area or the product grid) or the next sale's
     * first item (added or recalled) takes the last sale's paid amount and change off the empty cart, so the
     * next sale's total is its own.
     */
    void initValueAfterSettlement(boolean settled) {
        if (!settled) {
            if (selectedAdapter.getCount() == 0) {
                selectedAdapter.appendChangeAmount(0D, 0D);
            }
            return;
        }
        editingPendingOrder = null;
        order = null;
        telephoneEntity = null;
        isPendingSettlement = false;
        isEditOrder = false;
        selectedAdapter.clearItems();
        setVipToSettlement(null);
        changeOrderMode(false, null);
        resetTypeID();
        updateTakeOrdersCount();
        if (isNewOpenTableEnabled) {
            setTableInfo(null);
            showClickOpenTableDialog();
        } else if (isOpenTableEnabled) {
            cancelResult();
        }
    }

    // ================================================================== phone orders

    /** Products of the phone order being stored, printed on its phone-order slip once stored. */
    ArrayList<CartItem> phoneOrderPrint = new ArrayList<>();

    /** The phone order goes through the pending-order presenter: stored on this POS, or sent to the host POS. */
    void createPhoneOrder(VipProfileEntity member, ArrayList<CartItem> products, PendingFullOrderDetail header) {
        phoneOrderPrint = new ArrayList<>(products);
        new PhoneOrderPresenterImpl(this, this).createPhoneOrder(member, new ArrayList<>(products), header);
    }

    void editPhoneOrder(ArrayList<CartItem> products, ArrayList<CartItem> removed, PendingFullOrderDetail current,
                        PendingFullOrderDetail origin) {
        // The cart holds all of the recalled order's lines: they replace its held lines, under its header.
        PendingFullOrderDetail detail = createPendingOrder(products, headerOnly(origin));
        detail.header.delivery = current.header.delivery;
        detail.header.firstPayType = current.header.firstPayType;
        detail.header.firstPayValue = current.header.firstPayValue;
        if (!removed.isEmpty()) {
            selectedAdapter.printPhoneOrder(removed, detail.header.orderNo);
        }
        newPendingOrder(detail, new ArrayList<>(products), System.currentTimeMillis());
    }

    @Override
    public void createPhoneOrderAfter(PendingFullOrderDetail orderAfterCreated, boolean isOnServer) {
        if (!isOnServer) {
            ToastUtil.showToast(R.string.pos_user_fail);
            return;
        }
        selectedAdapter.printPhoneOrder(phoneOrderPrint, orderAfterCreated.header.orderNo);
        onPendingOrderSaved(orderAfterCreated);
    }

    @Override
    public void editPhoneOrderAfter(boolean isOnServer, PendingFullOrderDetail.OrderModifyEntry orderChange,
                                    PendingFullOrderDetail currentOrder) {
        if (!isOnServer) {
            ToastUtil.showToast(R.string.pos_user_fail);
            return;
        }
        com.ixsalia.print.usage.kitchen.data.KitchenContentProvider.getInstance(this).print(currentOrder);
        onPendingOrderSaved(currentOrder);
    }

    @Override
    public boolean isShow() {
        return !isFinishing();
    }

    @Override
    public void queryCustomerVipEntityAndOrderDataByIDAfter(VipProfileEntity customerData, PendingFullOrderDetail orderData) {
        if (customerData != null) {
            setMemberToSettlement(customerData);
        }
        loadPendingOrder(orderData, false, customerData);
    }

    // ================================================================== printers, devices

    void initCachedPrinters() {
        cachedPrinters.clear();
        for (PrinterInfo printer : PrintDeviceManager.getInstance(this).getPrinters()) {
            cachedPrinters.add(PrintManager.INSTANCE.getController(printer));
        }
    }

    void connectPrinters() {
        for (PrinterController printer : cachedPrinters) {
            PrintManager.INSTANCE.connect(printer.getPrinterInfo());
        }
        updatePrinterState();
    }

    /**
     * The cached printer with this address; an unknown address is cached as a new printer.
     */
    PrinterController findSelectedPrinter(String address) {
        for (PrinterController printer : cachedPrinters) {
            if (address != null && address.equals(printer.getIdentifier())) {
                return printer;
            }
        }
        PrinterController unknown = PrintManager.INSTANCE.getController(
                new com.ixsalia.print.model.type.net.NetworkPrinter(address, com.ixsalia.print.model.type.net.NetworkPrinter.DEFAULT_PORT));
        cachedPrinters.add(unknown);
        return unknown;
    }

    void updatePrinterState() {
        int connected = 0;
        for (PrinterController printer : cachedPrinters) {
            if (printer.isConnected()) {
                connected++;
            }
        }
        TextView state = findViewById(R.id.printer_state);
        if (state != null) {
            state.setText(connected + "/" + cachedPrinters.size());
        }
    }

    void notifyPrintFailed(PrinterInfo printer) {
        ToastUtil.showToast(getString(R.string.printer_notify_print_failed) + " " + printer.getName());
    }

    void updateFailedKitchenJobBanner() {
        runOnUiThread(kitchenBannerUpdater);
    }

    void showUsbState() {
        if (tvUsbState != null) {
            UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            int count = usbManager == null ? 0 : usbManager.getDeviceList().size();
            tvUsbState.setText(count > 0 ? getString(R.string.usb_state_connected) : getString(R.string.usb_state_disconnected));
        }
    }

    void printOrder() {
        if (selectedAdapter.getCount() == 0) {
            ToastUtil.showToast(R.string.pos_select_dishes);
            return;
        }
        // A recalled order's cart holds all its lines: they are printed under its header, once,
        // with what is due as an unpaid order's bill, its pre-print.
        PendingFullOrderDetail detail = PrintOrderThread.withLines(PendingFullOrderDetail.addDueToOrder(
                createPendingOrder(selectedAdapter.getSelectedItems(), headerOnly(editingPendingOrder)), false));
        PendingFullOrderDetail.addCartDueToOrder(detail, selectedAdapter.getSelectedItems());
        // A legacy table's guests (realPeople) are the head count its bill prints (actualPerson), as on its receipt.
        if (posTableEntity != null) {
            detail.header.actualPerson = detail.header.realPeople;
        }
        new Thread(() -> com.ixsalia.mobileopentable.orderprint.OrderPrinter.printContents(com.ixsalia.mobileopentable.orderprint
                .ReceiptContentBuilder.getInstance(this).buildReceipt(detail, true))).start();
    }

    /** A copy of the order's header with no lines (null for no order), for createPendingOrder to add the cart's lines to. */
    static PendingFullOrderDetail headerOnly(PendingFullOrderDetail order) {
        if (order == null) {
            return null;
        }
        PendingFullOrderDetail held = new PendingFullOrderDetail();
        held.header = new PendingFullOrderDetail.OrderHeader(order.header);
        return held;
    }

    void rePrint() {
        startActivity(new Intent(this, com.ixsalia.tableorder.pos.ReprintActivity.class));
    }

    /**
     * Sends a cash-drawer job (a feed only) to each receipt printer; the drawer hangs on the
     * receipt printer and opens when it prints.
     */
    void openCashBox() {
        for (PrinterInfo printer : PrintDeviceManager.getInstance(this).getReceiptPrinters()) {
            com.ixsalia.print.model.PrintContent.ContentBuilder builder = new com.ixsalia.print.model.PrintContent.ContentBuilder();
            builder.addFeed();
            com.ixsalia.print.model.PrintJob job = PrintManager.INSTANCE.getController(printer).createJob(builder.build());
            job.setDeviceInfo("cash_drawer");
            job.setUsage(com.ixsalia.print.PrintUsage.RECEIPT.name());
            PrintManager.INSTANCE.print(job);
        }
    }

    /**
     * A member card read by the USB card reader selects that member.
     */
    void readedCard(String cardNumber) {
        if (StringUtils.isNull(cardNumber)) {
            return;
        }
        settlementDialog.get().searchMember(cardNumber, new VipSelectionListener(this));
    }

    // ================================================================== misc

    void showPopUpWindow(View anchor) {
        if (popupWindow == null) {
            View content = LayoutInflater.from(this).inflate(R.layout.pos_activity_more_popup, null);
            content.findViewById(R.id.more_sync).setOnClickListener(new SyncClickListener(this));
            content.findViewById(R.id.more_reprint).setOnClickListener(new RePrintClickListener(this));
            content.findViewById(R.id.more_logout).setOnClickListener(new LogoutClickListener(this));
            content.findViewById(R.id.more_shift).setOnClickListener(v -> {
                popupWindow.dismiss();
                startActivity(new Intent(this, com.ixsalia.tableorder.auth.ShiftActivity.class));
            });
            popupWindow = new PopupWindow(content, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new RestoreWindowAlphaListener(this));
            // A reply to the shop's evaluation of a version (CustomerServiceReplyReceiver) opens that evaluation.
            content.findViewById(R.id.more_reply).setOnClickListener(v -> {
                popupWindow.dismiss();
                new com.ixsalia.version.api.VersionApi().queryComment(new VersionCheckCallback(this, newReplyVersion),
                        newReplyVersion, "");
            });
        }
        popupWindow.getContentView().findViewById(R.id.more_reply)
                .setVisibility(newReplyVersion != null ? View.VISIBLE : View.GONE);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = 0.7f;
        getWindow().setAttributes(wl);
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
        if (hasNewReply) {
            hasNewReply = false;
            findViewById(R.id.more_button_red_dot).setVisibility(View.GONE);
        }
    }

    /**
     * The count of unread news, shown on the news label (0 hides it).
     */
    void setLatestNews(int count) {
        if (tvLatestNews != null) {
            tvLatestNews.setText(String.valueOf(count));
            tvLatestNews.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    void promptBeforeQuit() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ClearDataDialogCallback(this));
        dialog.setTitle(getString(R.string.pos_dialog_title_prompt));
        dialog.setMessage(getString(R.string.pos_shut_down));
        dialog.setConfirmText(getString(R.string.pos_dialog_button_ok));
        dialog.setCancelText(getString(R.string.pos_dialog_confirm_no));
        dialog.show();
    }

    /**
     * Whether the take-out orders of one platform (key) include an order that was not there at the
     * last check, i.e. a new order came in since.
     */
    boolean hasExpiredOrders(JSONObject current, JSONObject last, String key) throws JSONException {
        JSONArray currentOrders = current.optJSONArray(key);
        if (currentOrders == null || currentOrders.length() == 0) {
            return false;
        }
        JSONArray lastOrders = last.optJSONArray(key);
        HashSet<String> known = new HashSet<>();
        if (lastOrders != null) {
            for (int i = 0; i < lastOrders.length(); i++) {
                known.add(lastOrders.getString(i));
            }
        }
        for (int i = 0; i < currentOrders.length(); i++) {
            if (!known.contains(currentOrders.getString(i))) {
                return true;
            }
        }
        return false;
    }

    // ================================================================== TableOrderCallback

    @Override
    public void createOrderDetailAfter(TableOrderEntity entity) {
        editNewOpenTable(entity, true, entity.baseProducts.isEmpty());
    }

    @Override
    public void getNewOrderDetailByTableIDAfter(PendingFullOrderDetail detail, String streamID) {
        loadPendingOrder(detail, false, null);
    }

    @Override
    public void queryAreaListAfter(ArrayList<com.ixsalia.opentable.common.entity.AreaEntity> areas) {
        // The strip shows the areas and loads the current (at first the first) area's tables.
        areaPageView.setAreas(areas);
    }

    @Override
    public void editOrderDetailAfter(boolean success, TableEntity tableEntity, PendingFullOrderDetail.OrderModifyEntry header,
                                     PendingFullOrderDetail originOrderDetail, boolean isDirectPrinter) {
        ToastUtil.showToast(success ? R.string.pos_edit_success : R.string.pos_edit_fail);
        if (success) {
            // The round's dishes go to the kitchen, as on the meal order: the cart's new lines and those taken off.
            ArrayList<CartItem> round = new ArrayList<>(selectedAdapter.getReturnedItems());
            for (CartItem item : selectedAdapter.getSelectedItems()) {
                if (!item.isSelected()) {
                    round.add(item);
                }
            }
            com.ixsalia.opentable.OpenTableHelper.saveOrder(this, createPendingOrder(round, headerOnly(originOrderDetail)), false, 2);
            editOpenTableCancel();
        }
    }

    @Override
    public void getOrderDetailByTableIDAfter(PendingFullOrderDetail detail, String streamID) {
        // A table order's set holds its contents' priced choices (a Lunch set at 22 with its Large tea), as the
        // meal order and addDueToOrder read it: its contents count through it, not again in the cart.
        for (PendingFullOrderDetail.OrderProduct line : detail == null ? new ArrayList<PendingFullOrderDetail.OrderProduct>() : detail.flattenProducts()) {
            if (line.category == 3) {
                line.price = 0;
            }
        }
        loadPendingOrder(detail, false, null);
        isOpenTableEdit = true;
        openTableButtonStateChange(6);
    }

    /** Set as a LAN client's tap asks for a busy table's order, which comes back as onOrderDetail's event. */
    private boolean orderDetailAsked;

    /**
     * On a LAN client the order of a busy table tapped comes as this event (OrderDetailRunnable), not through the presenter;
     * the meal-order screen's order pages get it too, so it is taken only when this screen asked. An order gone
     * meanwhile comes as no detail: as in the cloud, the cart stays empty in edit state.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onOrderDetail(com.ixsalia.ordertool.PendingOrderDetailHolder holder) {
        if (orderDetailAsked) {
            orderDetailAsked = false;
            getOrderDetailByTableIDAfter(holder.getDetail(), null);
        }
    }

    @Override
    public void editOpenTableStateAfter(boolean success, int event, com.ixsalia.opentable.common.entity.AreaEntity areaEntity,
                                        TableEntity tableEntity, boolean isExitCard) {
        if (success) {
            handleTableUpdate();
        }
    }

    @Override
    public void emptyTableDetailAfter(TableEntity tableEntity, ArrayList<PendingFullOrderDetail> details, boolean isClear,
                                      boolean isSplit) {
        clearOpenTableOrderData();
        handleTableUpdate();
    }

    @Override
    public void queryTableListAfter(ArrayList<TableEntity> tables) {
        tableAdapter.setTables(tables);
        layoutTableNumbersL.setVisibility(View.GONE);
    }

    @Override
    public void queryTableOrderEntityAfter(TableOrderEntity entity, int n) {
        takePendingOrder(entity, true);
    }

    @Override
    public void moveTableAfter(boolean success, com.ixsalia.opentable.common.entity.AreaEntity areaEntity, TableEntity oldTable,
                               TableEntity newTable, long tableArrangeID, boolean isExitTableByCard) {
        if (success) {
            handleTableUpdate();
        }
    }

    @Override
    public void transferToTransactionRecordAfter(boolean success, String fromTableID, Order settled, boolean isOpenTableOrder,
                                                 boolean isTableFree) {
        if (success) {
            settlementmentFinish(settled, settled.isAutoPrint);
        } else {
            ToastUtil.showToast(R.string.pos_user_fail);
        }
    }

    @Override
    public void createOrderDetailAfter(PendingFullOrderDetail detail, TableEntity tableEntity, boolean success, boolean isNetOrder) {
        if (success) {
            // The table's dishes go to the kitchen, as on the meal order.
            com.ixsalia.opentable.OpenTableHelper.openTable(this, detail, false, 2);
            ToastUtil.showToast(R.string.pos_main_create_success);
            cancelResult();
        } else {
            ToastUtil.showToast(R.string.pos_user_fail);
        }
    }

    @Override
    public void toastErrorMessage(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void initAreaTableNetAfter(boolean success) {
        if (success) {
            queryAreaList();
        }
    }

    /**
     * A table's order from the table grid's menu: the table comes back with its order in the cart
     * to edit, as a busy table tapped does, and for checkout the settlement opens.
     */
    @Override
    public void tableOrderTakenUp(TableEntity table, PendingFullOrderDetail detail, boolean settle) {
        if (detail == null) {
            return;
        }
        posTableEntity = table;
        getOrderDetailByTableIDAfter(detail, null);
        orderOpenTable.setVisibility(View.GONE);
        orderSimple.setVisibility(View.VISIBLE);
        setTopInfo();
        rlOpenTableInfo.setVisibility(View.VISIBLE);
        left_top_setting.setVisibility(View.INVISIBLE);
        if (settle) {
            showSettlementDialog();
        }
    }

    /**
     * Rights of the logged-in staff member, handed to the take-out screen.
     */
    static class PermissionUserEntity {
        Serializable userPermission;
    }
}
