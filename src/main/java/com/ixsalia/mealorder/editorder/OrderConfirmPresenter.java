/*
 * Presenter for the table order confirmation screen. It holds the cart lines, the totals, the
 * person count and the table timing fields, and pushes each change to the view. handleReturnIntent
 * starts it: it either reads everything from the intent at once or, in fast-load mode, waits on
 * the EventBus for the stored order. buildEditedIntent turns that stored order into the same
 * intent extras, so initFromIntent and then initComponent run on both paths. openTableOrder sends
 * a new table or an edited order to the repository chosen at start and reports back through an Rx
 * relay on the main thread. stop releases the timer, the bus registration and the subscriptions.
 */
package com.ixsalia.mealorder.editorder;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import com.jakewharton.rxrelay2.BehaviorRelay;

import app.order.internal.TableOrderHelper;
import app.pay.settings.PosSettings;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.TimeChargeCalculator;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.mealorder.TableTimeFormatter;
import com.ixsalia.mobileopentable.OpenTableProductUtils;
import com.ixsalia.mobileopentable.orderprint.DefaultOrderModel;
import com.ixsalia.mobileopentable.orderprint.OrderModel;
import com.ixsalia.models.ManagerSettings;
import com.ixsalia.opentable.OpenTableHelper;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.TimeoutTimer;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;
import com.ixsalia.opentable.common.model.NewOrderRepository;
import com.ixsalia.opentable.common.model.TableModelRouter;
import com.ixsalia.opentable.common.model.TableOrderService;
import com.ixsalia.ordertool.CarriedStringResultRecord;
import com.ixsalia.ordertool.PendingOrderDetailHolder;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.product.pricing.AttributePriceRuleSet;
import com.ixsalia.product.pricing.ProductBuilder;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.tableorder.main.TableOrderActivity;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.functions.Function2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class OrderConfirmPresenter implements OrderConfirmView {
    private OrderConfirmContract.IOrderConfirmView mView;

    /**
     * Every line shown on the screen, sent or not. A line whose submit time is 0 has not been sent
     * yet, which is what initComponent, submitOrder and openTableOrder test for.
     */
    private List<CartItem> products;
    /**
     * Lines that openTableOrder sends as their own split detail. initFromIntent resets it to an
     * empty list, and only a non-empty list makes hasSubmit and hasSubmitted true.
     */
    private List<CartItem> submittedProducts;
    private TableEntity tableEntity;
    private TableOrderService orderRepository;

    private double totalAmount;
    private double totalQty;

    /**
     * Set to the current time in handleReturnIntent and handed to showProducts. The new-table
     * branch of openTableOrder uses its own local time instead.
     */
    private long openTime;
    private boolean hasNotifiedCreate;
    /**
     * Read once in the constructor, so it is fixed for the presenter's life. It picks
     * NewOrderRepository over TableModelRouter, enables the billing time fields and adds the time
     * charge at checkout.
     */
    private boolean isNewOpenTable;

    private int personCount;
    private boolean isEdited;
    /**
     * Epoch milliseconds shown as the order's creation label. initFromIntent sets it from the
     * lines, from the stored order or from the clock.
     */
    private long orderTime;
    private boolean isCreate;
    private TimeoutTimer orderTimer;
    /**
     * Timer length in milliseconds (30000 = 30 s). It is used both while waiting for the fast-load
     * order detail and while a submission runs.
     */
    public final int timeoutMs = 30000;
    /**
     * The stored order accepted by onReturnOrderDetailByID. It stays null for a new table, where
     * saveOrder returns at once and openTableOrder passes null to createPendingOrder.
     */
    private PendingFullOrderDetail pendingOrderDetail;
    private CompositeDisposable compositeDisposable;
    /**
     * Guards openTableOrder. compareAndSet lets one submission start, and only a failed result
     * clears the flag, so after a success later submit attempts on this presenter return early.
     */
    private AtomicBoolean isSubmitting = new AtomicBoolean(false);
    /**
     * Raw epoch milliseconds, with 0 or less meaning unset. buildEditedIntent shows an unset value
     * as the empty-info string, and searchProductByName and searchProductByCode overwrite these
     * values.
     */
    private long billingStartTime;
    private long billingEndTime;
    private String orderNote = "";
    private double hourlyFee;
    /**
     * Both flags are taken from the stored order in buildEditedIntent. isBeingPaid is true when
     * the header's customerCount is 5, and it blocks most screen actions with a toast.
     */
    private boolean hasScanOrderPending;
    private boolean isBeingPaid;
    /**
     * Name shown as the order's drawer. For a stored TableOrderEntity it comes from the header;
     * otherwise it is looked up from a staff id.
     */
    private String drawerName;

    /**
     * The pattern is read from a string resource. Billing start and end times are formatted with
     * it for display.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(RootApplication.getAppResources().getString(R.string.pos_pos_SimpleDateFormatHHMMSS));

    public OrderConfirmPresenter(OrderConfirmContract.IOrderConfirmView mView, TimeoutTimer orderTimer) {
        this.mView = mView;
        this.orderTimer = orderTimer;
        // Captures the setting once; later changes to PosSettings do not affect this presenter.
        isNewOpenTable = PosSettings.getInstance().isNewOpenTable();
    }

    /**
     * Serialises the stored order for the checkout screen, using the table's number as the table
     * number and the header's order status as text. On JSONException it returns an empty string.
     * Both tableEntity and pendingOrderDetail must be set before this is called.
     */
    private String buildOrderJson() {
        String jsonString = "";
        try {
            jsonString = OpenTableUtils.toOrderJson(tableEntity, tableEntity.getNumberEntity().getTableNumber(), pendingOrderDetail, pendingOrderDetail.header.orderStatus + "").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Prefers the staff name and falls back to the staff account when the name is empty; the
     * result can still be empty. A ManagerSettings instance is built on each call.
     */
    private String getOperatorName(String staffId) {
        ManagerSettings managerSettings = new ManagerSettings(RootApplication.getApplication());
        String staffName = managerSettings.getStaffName(staffId);
        if (TextUtils.isEmpty(staffName)) {
            staffName = managerSettings.getStaffAccount(staffId);
        }
        return staffName;
    }

    /**
     * Rebuilds a cart line from a stored order line. The submitted date, when given, becomes the
     * submit time, so the line counts as already sent; passing null leaves the submit time at
     * whatever the new CartItem starts with.
     */
    private CartItem convert(PendingFullOrderDetail.OrderProduct p, java.util.Date submitted) {
        AttributePriceRuleSet selectedSet = new ProductBuilder()
                .withOption(new ProductBuilder.ProductBuilderOption())
                .build();
        Product product = new Product(p.id, p.name, p.name2, p.price, 0, 600001, p.typeId, "", p.price, "", (int) p.category,0);
        CartItem p2 = new CartItem(
                product,
                selectedSet
        );

        // lastUpdate is set only when the stored line has a sequence number.
        if (p.sequenceNo != null) {
            p2.setLastUpdate(p.sequenceNo);
        }

        p2.setComponents(p.taxes);
        p2.setLastModified(p.lastModified);
        // A product of a stored order was submitted with the order or with its modification.
        if (submitted != null) {
            p2.setSubmitTime(submitted.getTime());
        }
        p2.setLocked(p.locked);

        p2.setQuantity(p.qty);
        p2.setSelected(true);
        p2.setGift(true);
        p2.setSourceId(p.itemId);
        p2.setPickId(p.detailId1);
        p2.setAttributes(p.modifiers);
        // Only positive quantities get an original price: the line's unit price if present,
        // otherwise its price.
        if (p.qty > 0)
            p2.setOriginalPrice(p.unitPrice != null ? p.unitPrice : p.price);
        p2.setSourceOrderId(p.detailId2);
        p2.setOrderStatus(p.orderStatus);
        // Called once quantity, attributes and original price are set, before the remark is
        // applied.
        p2.refreshPricing();
        p2.setRemark(p.extraCode);
        // Category 3 lines have their special fields reset after pricing.
        if (p2.getCategory() == 3) {
            p2.resetSpecialFields();
        }

        return p2;
    }

    /**
     * Chooses the footer buttons, each given a label and an action code (1, 2 or 3), then shows
     * the drawer name. It runs after every load and after every change to the totals.
     */
    private void initComponent() {
        if (isEdited) {
            mView.setEditMode(true);
            // In edit mode, unsent food is any line with positive quantity, submit time 0 and
            // category 0 or 2. For example, a newly added category 2 line with quantity 1 selects
            // the continue/complete pair.
            boolean hasSubmit = submittedProducts.size() > 0;
            boolean hasFood = false;
            for (int i = 0; i < products.size(); i++) {
                CartItem p = products.get(i);
                if (p.getQuantity() > 0 && p.getSubmitTime() == 0 && isMainCategory(p)) {
                    hasFood = true;
                    break;
                }
            }

            if (hasFood && hasSubmit) {
                mView.setLeftButton(com.ixsalia.tableorder.R.string.meal_order_continue_add_food, 2);
                mView.setRightButton(R.string.pos_complete, 3);
                mView.setLeftButtonVisible(true);
            } else if (hasFood) {
                mView.setLeftButton(com.ixsalia.tableorder.R.string.meal_order_continue_add_food, 2);
                mView.setRightButton(R.string.pos_complete, 3);
                mView.setLeftButtonVisible(true);
            } else if (hasSubmit) {
                mView.setLeftButtonVisible(false);
                mView.setRightButton(R.string.pos_complete, 3);
            } else {
                // Nothing pending in either form gives settlement (1) and add product (2).
                // Settlement is shown only when the order has lines.
                mView.setLeftButton(com.ixsalia.tableorder.R.string.purchase_settlement, 1);
                mView.setRightButton(com.ixsalia.opentable.R.string.addProduct, 2);
                mView.setLeftButtonVisible(!products.isEmpty());
            }
        } else if (!isEdited) {
            mView.setEditMode(false);
            mView.setLeftButtonVisible(true);
            mView.setLeftButton(com.ixsalia.tableorder.R.string.meal_order_continue_add_food, 2);
            mView.setRightButton(R.string.pos_complete, 3);

            // A new order is drawn by the signed-in user, looked up by the user id kept in
            // preferences.
            drawerName = getOperatorName(RootApplication.getIxsaliaPreferenceManager().getUserId());
        }

        mView.setDrawerName(drawerName);

        // hasNotifiedCreate makes onTableCreated fire at most once per presenter, although
        // initComponent runs many times.
        if (isCreate && !hasNotifiedCreate) {
            hasNotifiedCreate = true;
            mView.onTableCreated();
        }
    }

    /**
     * Categories 0 and 2 count as food for the unsent-food test in initComponent.
     */
    private boolean isMainCategory(Product p) {
        int category = p.getCategory();
        return category == 2 || category == 0;
    }

    /**
     * Converts the stored order into cart lines. Base lines take the order's creation time as
     * their submit time, and modification lines take their entry's modify time. Category 4 lines
     * go to a separate list, and all three lists are handed to MergedProductList.
     */
    private ArrayList<CartItem> splitProducts(PendingFullOrderDetail orderDetail) {
        ArrayList<CartItem> serverProducts = new ArrayList<>();
        ArrayList<CartItem> giftProducts = new ArrayList<>();

        for (PendingFullOrderDetail.OrderProduct p : orderDetail.baseProducts) {
            // Only orderType 3 filters lines: those with orderStatus 0 or -1 are skipped unless
            // customerCount is 5.
            switch (orderDetail.header.orderType) {
                case 3:
                   if (orderDetail.header.customerCount != 5 && (p.orderStatus == 0 || p.orderStatus == -1)) {
                        continue;
                    }
                    break;
            }

            if (p.category == 4) {
                giftProducts.add(convert(p, orderDetail.header.createTime));
            } else {
                serverProducts.add(convert(p, orderDetail.header.createTime));
            }
        }

        ArrayList<CartItem> clientProducts = new ArrayList<>();
        for (PendingFullOrderDetail.OrderModifyEntry modifyEntry : orderDetail.modifyEntries) {
            for (PendingFullOrderDetail.OrderProduct p : modifyEntry.products) {
                switch (orderDetail.header.orderType) {
                    case 3:
                        if (orderDetail.header.customerCount != 5 && (p.orderStatus == 0 || p.orderStatus == -1)) {
                            continue;
                        }
                        break;
                }

                if (p.category == 4) {
                    giftProducts.add(convert(p, modifyEntry.modifyTime));
                } else {
                    clientProducts.add(convert(p, modifyEntry.modifyTime));
                }
            }
        }

        // The result is what buildEditedIntent reorders and passes on as selectedProducts.
        return new MergedProductList(this, serverProducts, clientProducts, giftProducts);
    }

    /**
     * Builds the same intent extras a caller would pass, so that initFromIntent can load a stored
     * order. It also stores the billing times, hourly fee, note, drawer name and the two scan
     * flags in fields as a side effect.
     */
    private Intent buildEditedIntent(PendingFullOrderDetail orderDetail) throws Exception {
        Intent intent = new Intent();
        double qtyTotal = 0.0;
        ArrayList<CartItem> selectedProducts = splitProducts(orderDetail);
        // Quantity counts lines with positive quantity except categories 3 and 4, while the amount
        // counts every positive line. For example, category 2 ×2 at amount 20 plus category 3 ×1
        // at amount 3 gives quantity 2 and amount 23.
        for (CartItem p : selectedProducts) {
            if (p.getQuantity() > 0 && p.getCategory() != 3 && p.getCategory() != 4) {
                qtyTotal += p.getQuantity();
            }
        }

        double sTotalAmount = 0;
        for (CartItem item : selectedProducts) {
            if (item.getQuantity() > 0) {
                sTotalAmount += item.getAmount();
            }
        }

        // Category 4 lines are moved to the front in their existing order.
        List<CartItem> giftProducts = new ArrayList<>();
        for (CartItem p : selectedProducts) {
            if (p.getCategory() == 4) {
                giftProducts.add(p);
            }
        }
        selectedProducts.removeAll(giftProducts);
        selectedProducts.addAll(0, giftProducts);

        // Each category 2 line gets a remark summarising the category 3 lines grouped after it.
        forEachGroup(selectedProducts, (mainProduct, subProducts) -> {
            Map<String, Double> statistics = new HashMap<>();
            for (Product subProduct : subProducts) {
                String name = subProduct.name;
                if (subProduct instanceof CartItem) {
                    CartItem c = (CartItem) subProduct;
                    ArrayList<ProductAddon> addons = c.getAttributes();
                    if (addons.size() != 0) {
                        name += "[" + ProductAddon.appendNames(null, addons).toString() + "]";
                    }
                }

                // Occurrences are counted per line, not by quantity, under the name plus any
                // attribute names in brackets.
                if (statistics.containsKey(name)) {
                    statistics.put(name, statistics.get(name) + 1.0);
                } else {
                    statistics.put(name, 1.0);
                }
            }

            StringBuilder builder = new StringBuilder();
            // Entries are joined with no separator, and a count other than 1 is written as a
            // double. Two "Egg" lines give "Eggx2.0". HashMap order decides the order of the
            // entries.
            for (Map.Entry<String, Double> entry : statistics.entrySet()) {
                builder.append(entry.getKey());
                if (entry.getValue() != 1) {
                    builder.append("x").append(entry.getValue());
                }
            }
            mainProduct.setRemark(builder.toString());
            return null;
        });

        intent.putExtra("isEdited", true);
        intent.putExtra("table_no", orderDetail.header.tableNumber);
        intent.putExtra("actualPerson", orderDetail.header.realPeople);

        if (orderDetail instanceof TableOrderEntity) {
            TableOrderEntity tableOrderEntity = (TableOrderEntity) orderDetail;
            String billingStartTime;
            // A time of 0 or less is shown as the empty-info string, while the raw value is still
            // kept in the field.
            if (tableOrderEntity.getBillingStartTime() > 0) {
                billingStartTime = dateFormat.format(new Date(tableOrderEntity.getBillingStartTime()));
            } else {
                billingStartTime = RootApplication.getApplication().getString(R.string.person_info_null);
            }
            this.billingStartTime = tableOrderEntity.getBillingStartTime();
            String billingEndTime;
            if (tableOrderEntity.getBillingEndTime() > 0) {
                billingEndTime = dateFormat.format(new Date(tableOrderEntity.getBillingEndTime()));
            } else {
                billingEndTime = RootApplication.getApplication().getString(R.string.person_info_null);
            }
            this.billingEndTime = tableOrderEntity.getBillingEndTime();
            orderNote = tableOrderEntity.getOrderNote();
            intent.putExtra("billingStartTime", billingStartTime);
            intent.putExtra("billingEndTime", billingEndTime);
            hourlyFee = tableOrderEntity.getHourFee();
            intent.putExtra("hourlyFee", "" + tableOrderEntity.getHourFee());
            intent.putExtra("elapsedTime", tableOrderEntity.getElapsedTime());
            intent.putExtra("orderNote", tableOrderEntity.getOrderNote());

            // Stored table orders carry their drawer name. Other orders look it up from the
            // header's user id.
            drawerName = orderDetail.header.drawerName;
        } else {
            // Other order types send empty strings so that the view's time fields are cleared.
            drawerName = getOperatorName(orderDetail.header.userId + "");
            intent.putExtra("billingStartTime", "");
            intent.putExtra("billingEndTime", "");
            intent.putExtra("hourlyFee", "");
            intent.putExtra("elapsedTime", "");
            intent.putExtra("orderNote", "");
        }

        intent.putExtra("sTotalQty", qtyTotal);
        intent.putExtra("sTotalAmount", sTotalAmount);
        intent.putExtra("selectedProducts", selectedProducts);
        // For orderType 3 the related id is copied to the current number entity and to the first
        // one in the list, which must not be empty.
        if (orderDetail.header.orderType == 3) {
            tableEntity.getNumberEntity().setReleatedId(orderDetail.header.releatedId);
            tableEntity.getNumberEntities().get(0).setReleatedId(orderDetail.header.releatedId);
        }
        intent.putExtra("tableEntity", tableEntity);
        intent.putExtra("sOrderID", orderDetail.header.orderNo);
        intent.putExtra("releatedId", orderDetail.header.releatedId);

        intent.putExtra("flag", true);

        // Set last, so the guards only take effect once a stored order has loaded.
        hasScanOrderPending = orderDetail.hasScanOrderPending();
        isBeingPaid = orderDetail.header.customerCount == 5;

        return intent;
    }

    /**
     * The argument decides whether the quantity control is enabled (at least 1). The label shows
     * the totalQty field itself.
     */
    private void setQuantity(String quantity) {
        boolean bEnabled = (Double.parseDouble(quantity) >= 1);
        mView.setQuantityEnabled(bEnabled);
        mView.setTotalQuantity("共" + totalQty + "份");
    }

    /**
     * Loads all screen state from intent extras, whether they come from the caller or from
     * buildEditedIntent. It also replaces products and clears submittedProducts.
     */
    private void initFromIntent(Intent i) {
        isEdited = i.getBooleanExtra("isEdited", false);
        tableEntity = (TableEntity) i.getSerializableExtra("tableEntity");
        // Replaces the table's number entity with the list entry that has the same table number.
        // If several match, the last one wins; if none match, the original is kept.
        for (TableNumberEntity tableNumberEntity : tableEntity.getNumberEntities()) {
            if (tableNumberEntity.getTableNumber() == tableEntity.getNumberEntity().getTableNumber()) {
                tableEntity.setNumberEntity(tableNumberEntity);
            }
        }
        mView.setTableName(getTableTitle(tableEntity));
        mView.setTitleText(getTableTitle(tableEntity));

        // 桌台时间设置
        if (isNewOpenTable) {
            mView.setBillingStartTime(i.getStringExtra("billingStartTime"));
            mView.setBillingEndTime(i.getStringExtra("billingEndTime"));
            mView.setHourlyFee(i.getStringExtra("hourlyFee"));
            mView.setElapsedTime(i.getStringExtra("elapsedTime"));
            mView.setOrderNote(i.getStringExtra("orderNote"));
        }

        // setCustomerCount acts only on a change, so a count of 0 on a fresh presenter shows
        // nothing.
        setCustomerCount(i.getIntExtra("actualPerson", 0));

        // Lines come from the intent's extras through SelectedProductList.
        products = new SelectedProductList(this, i);
        submittedProducts = new ArrayList<>();

        totalAmount = i.getDoubleExtra("sTotalAmount", 0);
        totalQty = i.getDoubleExtra("sTotalQty", 0);

        mView.setTotalAmount("¥" + ToastUtil.formatAmount(totalAmount, true, false));
        setQuantity(ToastUtil.formatAmount(totalQty, true, false));

        // In edit mode the order time is the earliest non-zero submit time. It stays
        // Long.MAX_VALUE when no line has one, and a stored TableOrderEntity under the new-table
        // setting overrides it with its own order time.
        if (isEdited) {
            orderTime = Long.MAX_VALUE;
            for (CartItem item : products) {
                if (item.getSubmitTime() != 0 && item.getSubmitTime() < orderTime) {
                    orderTime = item.getSubmitTime();
                }
            }
            if (isNewOpenTable) {
                if (pendingOrderDetail instanceof TableOrderEntity)
                    orderTime = ((TableOrderEntity) pendingOrderDetail).getOrderTime();
            }
        } else {
            orderTime = System.currentTimeMillis();
        }
        mView.setOrderTime(
                TableTimeFormatter.formatCreateTimeLabel(
                        orderTime,
                        com.ixsalia.eleme.R.color.label_text_color, com.ixsalia.eleme.R.color.red_color_10500
                )
        );

        // Without the new-table setting an empty order leaves through quit(). The products are
        // still passed to the view afterwards.
        if (!isNewOpenTable) {
            if (products == null || products.size() <= 0) {
                quit();
            }
        }


        mView.showProducts(products, submittedProducts, openTime);
    }

    /**
     * Opens a DefaultOrderModel for one title lookup and closes it again. The title is taken for
     * the tableEntity field.
     */
    private String getTableTitle(TableEntity entity) {
        OrderModel orderModel = new DefaultOrderModel(RootApplication.getApplication(), null);
        String tableTitle = orderModel.getTableTitle(tableEntity);
        orderModel.close();
        return tableTitle;
    }

    @Override
    public void hideKeyboard() {
        mView.finish();
    }

    /**
     * Every action guarded like this shows the being-paid toast and does nothing while isBeingPaid
     * is set.
     */
    @Override
    public void refreshOrderView() {
        if (isBeingPaid) {
            ToastUtil.showToast(R.string.scanorder_tip_of_being_paid);
            return;
        }
        mView.refreshOrderView();
    }

    @Override
    public TableEntity getCurrentTable() {
        return tableEntity;
    }

    @Override
    public void submitOrder() {
        if (isSubmitting.get()) {
            return;
        }
        if (!isEdited) {
            mView.showExitDialog(1);
            return;
        }
        boolean hasSubmitted = false;
        boolean hasUnsubmitted = false;
        for (int i = 0; i < products.size(); i++) {
            CartItem p = products.get(i);
            // hasSubmitted is set inside the loop, so an edited order with no lines never counts
            // as submitted.
            if (submittedProducts.size() > 0) {
                hasSubmitted = true;
            }
            if (p.getQuantity() > 0 && p.getSubmitTime() == 0) {
                hasUnsubmitted = true;
            }
        }

        if (hasUnsubmitted && hasSubmitted) {
            mView.showExitDialog(4);
        } else if (hasUnsubmitted) {
            mView.showExitDialog(3);
        } else if (hasSubmitted) {
            mView.showExitDialog(2);
        } else {
            quit();
        }
    }

    @Override
    public void openTableOrder() {
        // Checks run in order: negative total, zero persons, then no network, and each stops with
        // a toast. A total of 0 passes.
        if (totalAmount < 0) {
            Toast.makeText(RootApplication.getApplication(), com.ixsalia.opentable.R.string.choose_dishes, Toast.LENGTH_SHORT).show();
            return;
        }
        if (personCount == 0) {
            Toast.makeText(RootApplication.getApplication(), com.ixsalia.tableorder.R.string.please_enter_the_person_number, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(RootApplication.getApplication())) {
            ToastUtil.showToast(com.ixsalia.tableorder.R.string.connect_network);
            return;
        }
        if (!OpenTableProductUtils.hasProducts(products) && pendingOrderDetail == null) {
            ToastUtil.showToast(com.ixsalia.opentable.R.string.order_has_no_products);
        }

        // Only the caller that flips the flag from false to true goes on; a second tap during a
        // submission returns here.
        if (!isSubmitting.compareAndSet(false, true)) {
            return;
        }

        mView.showSubmitLoading(true);
        // If the timer runs out first, the view gets result 5 on the main thread. Each repository
        // callback marks the timer finished.
        orderTimer.startTimerForHandler(timeoutMs, () -> ThreadUtil.runInMainThread(() -> mView.onSubmitResult(5)));
        tableEntity.getNumberEntity().setRealPeople(personCount);

        // Every path ends by pushing one Boolean into this relay. On the main thread it hides the
        // loading state and reports 1 or 2, and only failure releases isSubmitting.
        // compositeDisposable must have been created by handleReturnIntent.
        BehaviorRelay<Boolean> singleStream = BehaviorRelay.create();
        compositeDisposable.add(
                singleStream.observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Boolean>) (success) -> {
                    mView.showSubmitLoading(false);
                    if (success) {
                        mView.onSubmitResult(1);
                    } else {
                        mView.onSubmitResult(2);
                        isSubmitting.compareAndSet(true, false);
                    }
                })
        );
        if (isEdited) {
            // Split-off lines are sorted by last modification, oldest first.
            ArrayList<CartItem> activeProducts = new ArrayList<>(submittedProducts);
            Collections.sort(activeProducts, (a, b) -> (int) (a.getLastModified() - b.getLastModified()));
            // products holds every line of the order (splitProducts) and createPendingOrder adds them to
            // the detail's own lines, so the detail keeps none of its own: each line once.
            pendingOrderDetail.baseProducts.clear();
            pendingOrderDetail.modifyEntries.clear();
            // The detail is rebuilt from every current line, on top of the now emptied stored
            // detail.
            PendingFullOrderDetail activeFullOrderDetail = TableOrderActivity.createPendingOrder(new ArrayList<>(products), pendingOrderDetail);
            activeFullOrderDetail.header = pendingOrderDetail.header;
            // The header object is now shared with pendingOrderDetail, so these writes also reach
            // the detail that saveFullOrder receives below.
            activeFullOrderDetail.header.tableNumber = tableEntity.getID() + "";
            // The area printed before the table number, as the settlement's order gives it (district_name).
            activeFullOrderDetail.header.tableAreaCode = tableEntity.getAreaName();
            activeFullOrderDetail.header.releatedId = pendingOrderDetail.header.releatedId;
            activeFullOrderDetail.header.sequenceNo = pendingOrderDetail.header.sequenceNo;
            // The returned lines (a Green tea x-1) are the part split off, a detail of their own: the order's
            // lines already hold what is left (its row lowered from 2 to 1), so the order does not take them off twice.
            PendingFullOrderDetail submittedFullOrderDetail = TableOrderActivity.createPendingOrder(new ArrayList<>(activeProducts), new PendingFullOrderDetail());
            // Each returned line names the user order it takes off (its pickId), which the box seats' table service is sent as deleteRelatedId.
            for (int k = 0; k < activeProducts.size(); k++) {
                // Index k pairs each base line of the split detail with the item at the same
                // position, so createPendingOrder must return one base line per item in list
                // order.
                submittedFullOrderDetail.baseProducts.get(k).detailId1 = activeProducts.get(k).getPickId();
            }
            try {
                // True when nothing is split off and no line has submit time 0. In that case the
                // first save's result is reported directly and splitOrder is not called.
                boolean finalOnlyUnsubmittedItem = submittedProducts.size() == 0 && CollectionUtils.findFirst(products, (p) -> p.getSubmitTime() == 0) == null;
                BehaviorRelay<Boolean> splitProduct = BehaviorRelay.create();
                // Without observeOn, this subscriber runs on whatever thread the repository
                // callback accepts on. Only singleStream moves to the main thread.
                compositeDisposable.add(splitProduct
                        .subscribe((Consumer<Boolean>) success -> {
                            if (success && !finalOnlyUnsubmittedItem) {
                                orderRepository.splitOrder(tableEntity, activeFullOrderDetail, pendingOrderDetail, submittedFullOrderDetail, (subOrderDetail, result) -> {
                                    orderTimer.setFinished(true);
                                    // A table created on this screen is saved locally under the
                                    // signed-in user. An existing one is saved as a split, with
                                    // the operator set from the current user.
                                    if (isCreate) {
                                        activeFullOrderDetail.header.userId = StringUtils.parseLong(RootApplication.getIxsaliaPreferenceManager().getUserId());
                                        OpenTableHelper.saveOrder(RootApplication.getApplication(), activeFullOrderDetail, true, 1);
                                    } else {
                                        activeFullOrderDetail.header.operator = OpenTableUtils.getEmployeeName(RootApplication.getIxsaliaPreferenceManager().getUserId());
                                        // The papers get only this round's lines: the split's answer holds the returned
                                        // lines, to which the ones not submitted before (submit time 0) are added.
                                        if (subOrderDetail != null) {
                                            ArrayList<CartItem> added = new ArrayList<>();
                                            for (CartItem p : products) {
                                                if (p.getSubmitTime() == 0) {
                                                    added.add(p);
                                                }
                                            }
                                            subOrderDetail.products.addAll(PendingFullOrderDetail.createPendingOrder(added, -1).baseProducts);
                                        }
                                        OpenTableHelper.saveSplitOrder(RootApplication.getApplication(), activeFullOrderDetail, subOrderDetail, true, 1);
                                    }
                                    // Only the split's result is reported to the view; the first
                                    // save's success is not reported on this path.
                                    singleStream.accept(result);
                                });
                            } else {
                                singleStream.accept(success);
                            }
                        }));
                // Step one saves the whole stored order (with time fields) or changes the table
                // number, with code 4. Its Boolean feeds splitProduct, which starts the split.
                if (isNewOpenTable) {
                    orderRepository.saveFullOrder(tableEntity, pendingOrderDetail, hourlyFee + "", billingStartTime + "", billingEndTime + "", personCount + "", orderNote, 4, (success) -> splitProduct.accept(success));
                } else {
                    orderRepository.changeTableNumber(tableEntity, 4, (success) -> splitProduct.accept(success));
                }

            } catch (TableOperationException e) {
                e.printStackTrace();
                orderTimer.setFinished(true);
                singleStream.accept(false);
            }
        } else {
            // A new table: it is marked with state 2 and stamped with the open time on both the
            // table and its number entity.
            long openTime = System.currentTimeMillis();
            tableEntity.setState(2);
            tableEntity.setCreateTime(openTime);
            tableEntity.getNumberEntity().setCreateTime(openTime);
            PendingFullOrderDetail newFullOrderDetail = TableOrderActivity.createPendingOrder(new ArrayList<>(products), pendingOrderDetail);

            // The drawer is the employee named by the header's user id, or else the user name kept
            // in preferences, whose manager is closed afterwards.
            String drawerName = OpenTableUtils.getEmployeeName(newFullOrderDetail.header.userId + "");
            if (TextUtils.isEmpty(drawerName)) {
                IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
                drawerName = preferenceManager.getUserName();
                preferenceManager.close();
            }
            newFullOrderDetail.header.drawerName = drawerName;
            // The order number is the current time in milliseconds, on the header and on the
            // table's number, which the table service keys the order by. The sequence number is
            // the table's number, and tableNumber holds the table ID as text.
            newFullOrderDetail.header.orderNo = System.currentTimeMillis() + "";
            tableEntity.getNumberEntity().setOrderNo(newFullOrderDetail.header.orderNo);
            newFullOrderDetail.header.sequenceNo = tableEntity.getNumberEntity().getTableNumber();
            newFullOrderDetail.header.tableNumber = tableEntity.getID() + "";
            newFullOrderDetail.header.tableAreaCode = tableEntity.getAreaName();
            // realPeople was set from personCount on the number entity at the start of the
            // submission.
            newFullOrderDetail.header.orderType = 2;
            newFullOrderDetail.header.realPeople = tableEntity.getNumberEntity().getRealPeople();

            try {
                // The order is saved locally whatever success reports, and then the result is
                // passed on.
                orderRepository.createTableNumber(tableEntity, newFullOrderDetail, openTime, (success, message) -> {
                    orderTimer.setFinished(true);
                    OpenTableHelper.saveOrder(RootApplication.getApplication(), newFullOrderDetail, true, 1);
                    singleStream.accept(success);
                });
            } catch (TableOperationException | JSONException e) {
                e.printStackTrace();
                orderTimer.setFinished(true);
                singleStream.accept(false);
            }
        }

    }

    @Override
    public void clearOrder() {
        if (isBeingPaid) {
            ToastUtil.showToast(R.string.scanorder_tip_of_being_paid);
            return;
        }
        mView.clearOrder();
    }

    @Override
    public void openOrderDetail() {
        if (isBeingPaid) {
            ToastUtil.showToast(R.string.scanorder_tip_of_being_paid);
            return;
        }
        mView.openOrderDetail();
    }

    @Override
    public void handleReturnIntent(Intent i) {
        openTime = System.currentTimeMillis();
        compositeDisposable = new CompositeDisposable();
        if (isNewOpenTable) {
            orderRepository = new NewOrderRepository(RootApplication.getApplication());
        } else {
            orderRepository = new TableModelRouter(RootApplication.getApplication(), null);
        }
        boolean isFastLoad = i.getBooleanExtra("fastLoad", false);
        isCreate = i.getBooleanExtra("is_create", false);
        if (isFastLoad) {
            mView.showPageLoading(true);
            orderTimer.restartTimer(timeoutMs);
            tableEntity = (TableEntity) i.getSerializableExtra("tableEntity");
            OrderModel def = new DefaultOrderModel(RootApplication.getApplication(), null);
            mView.setTitleText(getTableTitle(tableEntity));
            def.close();
            // Registering delivers any sticky PendingOrderDetailHolder already posted straight
            // away to onReturnOrderDetailByID.
            EventBus.getDefault().register(this);
        } else {
            initFromIntent(i);
            initComponent();
        }
    }

    @Override
    public void handleMergeIntent(Intent i) {
        // The items are also added to the view one by one, and the list is redrawn once at the
        // end.
        mView.setTitleText(RootApplication.getAppResources().getString(com.ixsalia.tableorder.R.string.meal_order_order_confirm));
        // Each merged item is appended and added to the totals with its own quantity, a meal set's contents
        // (category 3) by their set, whose price holds theirs. products must already be set by initFromIntent.
        ArrayList<CartItem> selectedItems = (ArrayList<CartItem>) i.getSerializableExtra("selectedProducts");
        for (CartItem item : selectedItems) {
            products.add(item);
            mView.addProduct(item);
            if (item.getCategory() != 3) {
                addProductByWeight(item.getQuantity(), item);
            }
        }
        mView.notifyDataSetChanged();
        initComponent();
    }

    @Override
    public void confirmOrder() {
        if (isBeingPaid) {
            ToastUtil.showToast(R.string.scanorder_tip_of_being_paid);
            return;
        }
        mView.confirmOrder();
    }

    @Override
    public void refreshMenu() {
        if (isBeingPaid) {
            ToastUtil.showToast(R.string.scanorder_tip_of_being_paid);
            return;
        }
        mView.refreshMenu();
    }

    @Override
    public void saveOrder() {
        if (pendingOrderDetail == null) {
            return;
        }
        if (pendingOrderDetail instanceof TableOrderEntity) {
            TableOrderHelper.INSTANCE.printTableOrder((TableOrderEntity) pendingOrderDetail);
        } else {
            ReceiptContentProvider provider = ReceiptContentProvider.getInstance(RootApplication.getApplication());
            PendingFullOrderDetail orderDetail = new PendingFullOrderDetail(pendingOrderDetail);
            // For orderType 2 the printed copy takes its sequence number and person count from the
            // table's number entity.
            if (orderDetail.header.orderType == 2) {
                orderDetail.header.sequenceNo = tableEntity.getNumberEntity().getTableNumber();
                orderDetail.header.actualPerson = tableEntity.getNumberEntity().getRealPeople();
            }

            ArrayList<PrintContent> contents = provider.getPrintContents(PendingFullOrderDetail.addDueToOrder(orderDetail, false));
            if (contents == null) {
                return;
            }
            ArrayList<PrintJob> printJobs = provider.createPrintJobs(contents);
            // With no connected printer a toast is shown, and the empty job list is still handed
            // to PrintManager.
            if (printJobs.size() == 0) {
                Toast.makeText(RootApplication.getApplication(), RootApplication.getAppResources().getString(R.string.printer_notify_no_printer_connected), Toast.LENGTH_SHORT).show();
            }
            for (PrintJob job : printJobs) {
                job.setObserver((ob, code) -> {
                    if (ob.isFinished() && ob.getStatus() == 5) {
                        ThreadUtil.runInMainThread(() -> {
                        });
                    }
                });
            }
            PrintManager.INSTANCE.print(printJobs);
        }
    }

    @Override
    public void setCustomerCount(int personCount) {
        if (this.personCount != personCount) {
            this.personCount = personCount;
            mView.setPersonCount(String.format(Locale.getDefault(), "%d", this.personCount));
            mView.setLeftButtonVisible(false);
            mView.setRightButton(R.string.pos_complete, 3);
        }
    }

    @Override
    public void showOrderNote(String message) {
        if (hourlyFee != StringUtils.parseDouble(message)) {
            hourlyFee = StringUtils.parseDouble(message);
            mView.setHourlyFee(message + "");
            mView.setLeftButtonVisible(false);
            mView.setRightButton(R.string.pos_complete, 3);
        }
    }

    /**
     * Main-thread sticky handler for the fast-load order detail. A detail for another table, or
     * for another number on the same table, is logged and ignored, and the loading state stays on.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReturnOrderDetailByID(PendingOrderDetailHolder orderDetail) {
        // Removed first so that later subscribers do not receive the same sticky detail again.
        EventBus.getDefault().removeStickyEvent(orderDetail);
        PendingFullOrderDetail detail = orderDetail.getDetail();
        if (detail == null || detail.header == null ||
                StringUtils.parseLong(detail.header.tableNumber) != tableEntity.getID()
                || detail.header.sequenceNo != tableEntity.getNumberEntity().getTableNumber()) {
            Log.d("loadTableListAdapter", "桌号信息不对" + tableEntity.getTableName());
            return;
        }
        pendingOrderDetail = detail;
        try {
            if (pendingOrderDetail == null) {
                throw new Exception("请求订单详情返回为空");
            }
            mView.showPageLoading(false);
            orderTimer.setFinished(true);
            // Builds the intent and loads the order. Any exception on the way shows the
            // invalid-data toast and closes the screen.
            initFromIntent(buildEditedIntent(pendingOrderDetail));
            initComponent();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(com.ixsalia.opentable.R.string.last_page_data_not_valid);
            mView.finish();
        }
    }

    /**
     * Only clears the sticky result so that it is not delivered again.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReturnSubmitEvent(CarriedStringResultRecord record) {
        EventBus.getDefault().removeStickyEvent(record);
    }

    /**
     * Returns false and shows the toast while being paid, otherwise true; no lines are compared.
     */
    @Override
    public boolean isOrderChanged() {
        if (isBeingPaid) {
            ToastUtil.showToast(R.string.scanorder_tip_of_being_paid);
            return false;
        }
        return true;
    }

    /**
     * An edited order just closes. A new order returns its lines, table, formatted totals and
     * person count to the caller.
     */
    public void quit() {
        if (isEdited) {
            mView.finish();
        } else {
            mView.finishWithProducts(products, tableEntity, ToastUtil.formatAmount(totalAmount, true, false), ToastUtil.formatAmount(totalQty, true, false), personCount);
        }
    }

    @Override
    public void reloadOrderData() {
        if (OpenTableProductUtils.hasUnsavedChanges(products, submittedProducts)) {
            ToastUtil.showToast(com.ixsalia.opentable.R.string.order_already_changed);
            return;
        }
        if (hasScanOrderPending) {
            ToastUtil.showToast(R.string.scanorder_tip_of_having_pending);
            return;
        }
        if (isBeingPaid) {
            ToastUtil.showToast(R.string.scanorder_tip_of_being_paid);
            return;
        }
        // 加载页面判断计费
        if (isNewOpenTable) {
            // Under the new-table setting the stored order must be a TableOrderEntity and must
            // already be loaded.
            TableOrderEntity tableOrderEntity = (TableOrderEntity) pendingOrderDetail;
            if (tableOrderEntity.isOpenTimer()) {
                // A missing start falls back to the order time, and a missing end to now. Both are
                // written back so the JSON built next carries them.
                long billingStartTime;
                if (tableOrderEntity.getBillingStartTime() > 0) {
                    billingStartTime = tableOrderEntity.getBillingStartTime();
                } else {
                    billingStartTime = tableOrderEntity.getOrderTime();
                }
                long billingEndTime;
                if (tableOrderEntity.getBillingEndTime() > 0) {
                    billingEndTime = tableOrderEntity.getBillingEndTime();
                } else {
                    billingEndTime = System.currentTimeMillis();
                }
                TimeChargeCalculator calculator = new TimeChargeCalculator();
                // The hours, whole or half by the shop's timer rule, are multiplied by the hour fee and rounded. For
                // example, 1.5 × 20 gives a time charge of 30, which is added to totalAmount for checkout.
                double hourlyFee = calculator.calculateChargeBetween(new Date(billingStartTime), new Date(billingEndTime), RootApplication.getIxsaliaPreferenceManager().getTimerRule());
                ToastUtil.roundAmount(tableOrderEntity.getHourFee() * hourlyFee);
                tableOrderEntity.setBillingStartTime(billingStartTime);
                tableOrderEntity.setBillingEndTime(billingEndTime);
                tableOrderEntity.setTableTimeCostCalculationAmount(ToastUtil.parseAmount(ToastUtil.roundAmount(tableOrderEntity.getHourFee() * hourlyFee)));
                // The checkout amount is the line total plus the time charge, for example 58 + 30
                // = 88.
                mView.openCheckout(tableEntity, pendingOrderDetail, buildOrderJson(), ToastUtil.formatAmount(totalAmount + tableOrderEntity.getTableTimeCostCalculationAmount(), true, false));
            } else {
                mView.openCheckout(tableEntity, pendingOrderDetail, buildOrderJson(), ToastUtil.formatAmount(totalAmount, true, false));
            }
        } else {
            mView.openCheckout(tableEntity, pendingOrderDetail, buildOrderJson(), ToastUtil.formatAmount(totalAmount, true, false));
        }
    }

    @Override
    public void stop() {
        if (orderTimer != null)
            orderTimer.stopTimerTask();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void dismissDialogs() {
        if (isBeingPaid) {
            ToastUtil.showToast(R.string.scanorder_tip_of_being_paid);
            return;
        }
        mView.dismissDialogs();
    }

    @Override
    public void showErrorMessage(String message) {
        if (!orderNote.equals(message)) {
            orderNote = message;
            mView.setOrderNote(message);
            mView.setLeftButtonVisible(false);
            mView.setRightButton(R.string.pos_complete, 3);
        }
    }

    @Override
    public void searchProductByName(String query, long timestampMillis) {
        if (billingStartTime != timestampMillis) {
            billingStartTime = timestampMillis;
            String time = dateFormat.format(new Date(timestampMillis));
            mView.setBillingStartTime(time);
            mView.setLeftButtonVisible(false);
            mView.setRightButton(R.string.pos_complete, 3);
        }
    }

    @Override
    public void addProductByWeight(double weight, CartItem item) {
        if (products.size() <= 0 && !isEdited) {
            mView.finishWithProducts(products, tableEntity, "0", "0", personCount);
            return;
        }
        // The amount is the unit price plus what ProductAddon.applyAddons returns, times the
        // weight. For example, 12 plus 3 with a weight of 0.5 gives 7.5.
        double amount = (item.getUnitPrice() + ProductAddon.applyAddons(item.getUnitPrice(), item.getAttributes(), item.getPriceRule())) * weight;
        // Rounded to three decimals after each addition so that binary residue does not build up:
        // 10.1 + 7.05 is stored as 17.15.
        totalAmount = Math.round((totalAmount + amount) * 1000) / 1000.0;

        mView.setTotalAmount("¥" + ToastUtil.formatAmount(totalAmount, true, false));

        totalQty = Math.round((totalQty + weight) * 1000) / 1000.0;

        setQuantity(ToastUtil.formatAmount(totalQty, true, false));


        initComponent();
    }

    @Override
    public void searchProductByCode(String code, long timestampMillis) {
        if (billingEndTime != timestampMillis) {
            billingEndTime = timestampMillis;
            String time = dateFormat.format(new Date(timestampMillis));
            mView.setBillingEndTime(time);
            mView.setLeftButtonVisible(false);
            mView.setRightButton(R.string.pos_complete, 3);
        }
    }

    // 将每个主商品（类别 2）与其后紧跟的加料商品（类别 3）分组回调，遇到其他类别时结束当前分组
    private void forEachGroup(List<CartItem> selectedProducts, final Function2<CartItem, List<CartItem>, Void> callback) {
        List<CartItem> subProducts = new ArrayList<>();
        CartItem mainProduct = null;
        for (CartItem product : selectedProducts) {
            switch (product.getCategory()) {
                case 2:
                    // When no main line is open, earlier category 3 lines are not cleared and join
                    // the first main line's group.
                    if (mainProduct != null) {
                        if (mainProduct != null && subProducts.size() > 0) {
                            callback.invoke(mainProduct, subProducts);
                        }
                        subProducts.clear();
                    }
                    mainProduct = product;
                    continue;
                case 3:
                    subProducts.add(product);
                    break;
                // Any other category closes the open group and drops the current main line.
                default:
                    if (mainProduct != null && subProducts.size() > 0) {
                        callback.invoke(mainProduct, subProducts);
                    }
                    subProducts.clear();
                    mainProduct = null;
                    break;
            }
        }
        if (mainProduct != null && subProducts.size() > 0) {
            callback.invoke(mainProduct, subProducts);
        }
    }
}
