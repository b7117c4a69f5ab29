/*
 * Turns a pending order into a saved settlement. The constructor converts each product line into a
 * CartItem, sums price times quantity into totalPrice and at once starts SettleTask on a new
 * cached thread pool. SettleTask does no background work: onPostExecute builds an Order whose
 * fields depend on orderType (0, 1 or -1), saves it inside a transaction and on success starts
 * archive and upload threads and notifies the callback. When the object is built on the main
 * thread, chained setters called right after it take effect, because onPostExecute is posted to
 * that thread and runs later.
 */
package com.ixsalia.tableorder.main;

import android.content.Context;
import android.os.AsyncTask;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.models.VipModel;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.pending.PendingOrderStore;
import com.ixsalia.product.pricing.AttributePriceRuleSet;
import com.ixsalia.product.pricing.ProductBuilder;
import com.ixsalia.product.models.ComboProduct;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.TaxInSettementEntity;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import app.privilege.Order;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSettlementTask {
    private String orderNo;
    private double totalPrice;
    private OrderCallback callback;
    private double discount;
    private PendingFullOrderDetail order;
    private int orderType;
    private ArrayList<PosActivityPayTypeItem> payTypeList;
    private String guestName;
    private String guestPhone;
    private double changeAmount;
    /**
     * Public so callers can set it directly; it is read only in the orderType -1 branch.
     */
    public double bankAmount;
    private double cashAmount;
    private String couponCode;
    private HashMap<Long, TaxInSettementEntity> couponMap;
    public boolean isNewOrder;
    private ArrayList<CartItem> selectedProducts;
    private double paidAmount;
    private double tipAmount;
    private String remark;
    private String billNumber;
    private double discountAmount;

    /**
     * Stays -1 unless setDiscountPercent is called; it is copied unchanged into Order.refund for
     * every order type.
     */
    private double discountPercent = -1;
    private long customerId;


    public String bankCardNo;
    private String memberCardNo;
    private int deliveryType;
    /**
     * tableID and actualPerson stay 0 unless their setters run before onPostExecute, and only
     * orderType 1 and -1 use them.
     */
    private long tableID = 0;
    private int actualPerson = 0;
    private AttributePriceRuleSet productPriceCalculator;

    /**
     * Opens the preference manager, reads the user id and closes it. It is used only when no user
     * id was stored with the pending order.
     */
    private String getCurrentUserId() {
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(mActivity);
        String userId = preferenceManager.getUserId();
        preferenceManager.close();
        return userId;
    }

    Context mActivity;

    public OrderSettlementTask(Context context, PendingFullOrderDetail order, int orderType, ArrayList<PosActivityPayTypeItem> payTypeInfos, OrderCallback OrderCallback) {
        this.mActivity = context;
        this.callback = OrderCallback;
        // A new order number is generated here; the callback is later given the pending order's
        // own number instead.
        this.orderNo = PosActivitySettlementModel.generateOrderNo(true, new Date());
        this.totalPrice = 0;
        this.order = order;
        this.orderType = orderType;
        this.payTypeList = payTypeInfos;
        // The header delivery value is narrowed to int. The orderType 0 branch maps 0 and 1 to an
        // order source.
        this.deliveryType = (int) order.header.delivery;

        // With is_DiscountConvertion true, the header discount is stored as its complement, so 15
        // becomes 85; otherwise it is kept as is. Either way it is parsed from its string form.
        if (mActivity.getResources().getBoolean(R.bool.is_DiscountConvertion)) {
            discount = 100 - StringUtils.parseDouble("" + order.header.discount);
        } else {
            discount = StringUtils.parseDouble("" + order.header.discount);
        }

        selectedProducts = new ArrayList<>();
        isNewOrder = true;
        //计算价格器
        productPriceCalculator = new ProductBuilder().setOption(new ProductBuilder.ProductBuilderOption())
                .build();
        // Runs after the price calculator and selectedProducts exist, because convert and
        // addProductToSelectedList both use them.
        addOrderDetail(order);

        // doInBackground always returns null, so onPostExecute takes the save path and never
        // reaches the error branch.
        new SettleTask().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Builds a Product from the order line, wraps it in a CartItem with the shared calculator and
     * copies amounts, taxes, group and lock state onto it. It also adds price times qty to
     * totalPrice: price 12.5 and qty 2 add 25.
     */
    private CartItem convert(PendingFullOrderDetail.OrderProduct orderProduct) {
        final Product product = new Product(orderProduct.id, orderProduct.name, orderProduct.name2,
                orderProduct.price, 0.0, 600001, orderProduct.typeId, "",
                orderProduct.basePrice, "", (int) orderProduct.category, 0.0);
        final CartItem cartItem = new CartItem(product, productPriceCalculator);

        totalPrice += orderProduct.price * orderProduct.qty;

        Long sequenceNo = orderProduct.sequenceNo;
        // sequenceNo is a boxed Long; when it is null, setLastUpdate is skipped.
        if (sequenceNo != null) {
            cartItem.setLastUpdate(sequenceNo);
        }
        cartItem.setNetAmount(orderProduct.noTaxAmount);
        cartItem.setServiceCharge(orderProduct.addPriceAmount);
        cartItem.setComponents(orderProduct.taxes);
        cartItem.setGroupId(orderProduct.groupId);
        cartItem.setLastModified(orderProduct.lastModified);
        cartItem.setLocked(orderProduct.locked);

        cartItem.setQuantity(orderProduct.qty);
        cartItem.setSelected(true);
        // Called after every setter above, so the refresh sees the final quantity and amounts.
        cartItem.refreshPricing();
        return cartItem;
    }

    public interface OrderCallback {
        /**
         * Receives the pending order's number, not the generated orderNo. A JSONException thrown
         * here is caught in onPostExecute and shows the -2 error dialog.
         */
        void onOrderSettled(String orderNO) throws JSONException;
    }

    public OrderSettlementTask setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
        return this;
    }

    public OrderSettlementTask setCustomerId(long customerId) {
        this.customerId = customerId;
        return this;
    }

    /**
     * AsyncTask whose work happens in onPostExecute on the main thread. A null result means build
     * and save the order; any other value chooses a dialog in showErrorDialog.
     */
    class SettleTask extends AsyncTask<Void, Void, Integer> {
        /** The settlement this task belongs to; the dialog callbacks start or leave from it. */
        final OrderSettlementTask owner = OrderSettlementTask.this;

        @Override
        protected Integer doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == null) {
                Order order1 = new Order(isNewOrder, selectedProducts, totalPrice, 100.0d);
                order1.orderNo = orderNo;
                // orderType 0 takes the VIP id and discount from the header. Delivery type 0 gives
                // source 5 plus the delivery person, 1 gives source 6, and any other value leaves
                // orderSource untouched.
                if (orderType == 0) {
                    order1.sequence = order.header.vipId;
                    order1.discount = discount;
                    VipModel vipModel = new VipModel(mActivity);
                    VipProfileEntity vip = vipModel.getEntityById("" + order.header.vipId);
                    vipModel.close();
                    order1.vipEntity = vip;
                    if (deliveryType == 0) {
                        order1.orderSource = 5L;
                        order1.deliveryPersonID = String.valueOf(order.header.deliveryPersonID);
                    } else if (deliveryType == 1) {
                        order1.orderSource = 6L;
                    }
                } else if (1 == orderType) {
                    order1.orderSource = 7L;
                    if (customerId > 0) {
                        order1.fixBaseRecordID(customerId);
                    }
                    try {
                        order1.remark = tableID + "";
                        order1.memberId = tableID;
                        PendingOrderStore pendingOrderStore = new PendingOrderStore(RootApplication.getApplication());
                        // Prefers the user id saved with the pending order and falls back to the
                        // current user when StringUtils.isNull reports it missing.
                        String savedUserId = pendingOrderStore.queryUserIdByOrderNo(order.header.orderNo);
                        pendingOrderStore.close();

                        order1.actualPerson = OpenTableUtils.buildActualPerson(
                                actualPerson,
                                StringUtils.isNull(savedUserId) ? getCurrentUserId() : savedUserId,
                                order.header.userId + "",
                                order.header.createTime.getTime()
                        );

                        //计算桌台名称
                        OpenTableUtils.TableLocation tableLocation = OpenTableUtils.getTableLocation(mActivity, null, tableID, true);
                        // Area and table name are joined by a dash, for example Hall-A3.
                        order1.openTableName = tableLocation.areaName + "-" + tableLocation.tableName;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (-1 == orderType) {
                    order1.orderSource = 1L;
                    if (customerId > 0) {
                        order1.fixBaseRecordID(customerId);
                    }
                    order1.discount = discount;
                    order1.payer = guestName;
                    order1.remark = tableID + "";
                    order1.cashierName = guestPhone;
                    order1.pointsAmount = changeAmount;
                    order1.cashAmount = cashAmount;
                    order1.cardAmount = bankAmount;
                    order1.couponAmount = tipAmount;
                    order1.orderType = bankCardNo;
                    order1.sellerId = remark;
                    order1.setNote(memberCardNo);
                    order1.setPayable(paidAmount);
                    order1.billNumber = billNumber;
                    order1.discountAmount = discountAmount;
                    order1.shopId = couponCode;
                    order1.setDiscountTaxMap(couponMap);
                }

                // Pay types are appended for every order type; an empty list adds none.
                for (PosActivityPayTypeItem item : payTypeList) {
                    order1.payTypeList.add(item);
                }
                order1.refund = discountPercent;

                PosActivitySettlementModel model = new PosActivitySettlementModel(mActivity);

                try {
                    // The save runs inside a transaction. endTransaction and close in finally run
                    // whether the save succeeds, returns a message or the callback throws.
                    model.beginTransaction();
                    String errMsg = model.saveOrder(order1);

                    // saveOrder returns null on success. Otherwise its message is only toasted,
                    // and no threads start and no callback is made.
                    if (errMsg == null) {
                        model.setTransactionSuccessful();

                        // The archive and upload threads start only after the transaction is
                        // marked successful, and the main thread does not wait for them.
                        new OrderArchiveThread(order1.orderNo).start();

                        if (orderType == 0) {
                            new OrderUploadThread(order1.orderNo).start();
                        }

                        // orderType -1 gets no callback.
                        if (orderType == 0 || orderType == 1) {
                            callback.onOrderSettled(order.header.orderNo);
                        }
                    } else {
                        ToastUtil.showToast(errMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showErrorDialog(-2);
                } finally {
                    model.endTransaction();
                    model.close();
                }
            } else {
                showErrorDialog(result);
            }
        }

        /**
         * -1 offers a sync through SettleSyncDialogCallback, -2 shows a plain failure with an OK
         * button, and any other value offers a retry through StartTaskCallback.
         */
        private void showErrorDialog(int result) {
            if (result == -1) {
                ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, new SettleSyncDialogCallback(this));
                confirmDialog.setTitle(mActivity.getString(R.string.pos_product_code_opendialog_title));
                confirmDialog.setMessage(mActivity.getString(R.string.phone_take_out_product_no));
                confirmDialog.setPositiveButton(mActivity.getString(R.string.mainmenu_synchronize_sync));
                confirmDialog.show();
            } else if (result == -2) {
                ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, 3, null);
                confirmDialog.setTitle(mActivity.getString(R.string.pos_product_code_opendialog_title));
                confirmDialog.setMessage(mActivity.getString(R.string.phone_take_out_order_fail));
                confirmDialog.setOkButton(mActivity.getString(R.string.pos_product_code_opendialog_ok));
                confirmDialog.show();
            } else {
                ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, new StartTaskCallback(this));
                confirmDialog.setTitle(mActivity.getString(R.string.pos_product_code_opendialog_title));
                confirmDialog.setMessage(mActivity.getString(R.string.phone_take_out_order_fail_network));
                confirmDialog.setPositiveButton(mActivity.getString(R.string.pos_retry));
                confirmDialog.show();
            }
        }

        /**
         * Posts the shop id and settled order number as encoded JSON to ORDER_SETTLED_URL. Any
         * failure is only logged and nothing retries it.
         */
        private class OrderUploadThread extends Thread {
            private String orderNo;
            @Override
            public void run() {
                super.run();
                try {
                    JSONObject json = new JSONObject();
                    json.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
                    json.put("out_trade_id", this.orderNo);
                    String encodeJson = NetworkUtils.encodeJson(json);
                    NetworkUtils.post(ApiUrls.ORDER_SETTLED_URL, encodeJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private OrderUploadThread(String orderNO) {
                this.orderNo = orderNO;
            }
        }

        /**
         * Archives the new order number off the main thread.
         */
        private class OrderArchiveThread extends Thread {
            private String orderNo;

            @Override
            public void run() {
                super.run();
                PosActivitySettlementModel.archiveOrder(this.orderNo);
            }

            private OrderArchiveThread(String orderNo) {
                this.orderNo = orderNo;
            }
        }
    }


    /**
     * Keeps a CartItem as it is, or otherwise wraps the product with the shared calculator. A
     * combo also adds one CartItem per resolved item after itself, so a combo with 3 items adds 4
     * entries.
     */
    public void addProductToSelectedList(Product product) {
        CartItem cartItem;
        if (product instanceof CartItem) {
            cartItem = (CartItem) product;
        } else {
            cartItem = new CartItem(product, productPriceCalculator);
        }
        selectedProducts.add(cartItem);
        cartItem.getTotalWithDiscount();
        cartItem.getServiceCharge();
        if (product instanceof ComboProduct) {
            ArrayList<Product> resolvedItems = ((ComboProduct) product).getResolvedItems();
            if (resolvedItems != null) {
                for (Product resolvedItem : resolvedItems) {
                    selectedProducts.add(new CartItem(resolvedItem, productPriceCalculator));
                }
            }
        }
    }

    public OrderSettlementTask setActualPerson(int actualPerson) {
        this.actualPerson = actualPerson;
        return this;
    }

    public OrderSettlementTask setTableID(long tableID) {
        this.tableID = tableID;
        return this;
    }

    /**
     * Base products go first, then each modify entry's products in order, so selectedProducts
     * follows that order and totalPrice covers both.
     */
    public void addOrderDetail(PendingFullOrderDetail details) {
        for (PendingFullOrderDetail.OrderProduct orderProduct : details.baseProducts) {
            addProductToSelectedList(convert(orderProduct));
        }

        for (PendingFullOrderDetail.OrderModifyEntry modifyEntry : details.modifyEntries) {
            for (PendingFullOrderDetail.OrderProduct orderProduct : modifyEntry.products) {
                addProductToSelectedList(convert(orderProduct));
            }
        }
    }
}
