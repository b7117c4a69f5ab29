/*
 * Turns either a held pending order or a take-order entity into an Order, saves it through the
 * settlement model inside a transaction, and reports the outcome. Both constructors fill the
 * fields and then at once start a SubmitOrderTask, whose onPostExecute later reads tableID and
 * roundingAmount on the main thread; the fluent setters therefore have to run right after
 * construction. The pending-order path converts each product line into a CartItem and sums
 * productTotal, while the take-order path copies amounts from the entity. onPostExecute picks the
 * order source and extra fields by orderSourceType, saves, starts the cleanup and report threads,
 * and shows dialogs on failure.
 */
package com.ixsalia.tableorder.main;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.privilege.Order;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.models.VipModel;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.pending.PendingOrderStore;
import com.ixsalia.product.models.ComboProduct;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.TaxInSettementEntity;
import com.ixsalia.product.pricing.AttributePriceRuleSet;
import com.ixsalia.product.pricing.ProductBuilder;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.takeaway.CreateOrdersCallback;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingOrderSubmitter {
    private long parentOrderId;
    Context mActivity;
    private String orderNo;
    private double subtotal;
    private PendingFullOrderDetail order;
    /**
     * Written to the order's remark and memberId for source 1, and to remark alone for sources -1
     * to -3. It stays 0 unless setTableID is called.
     */
    private long tableID = 0;
    private int actualPerson = 0;
    public boolean isSale;
    /**
     * Cart items handed to the Order. The pending-order path builds this list through convert,
     * while the take-order path reuses the entity's goodsList object itself.
     */
    private ArrayList<CartItem> selectedProducts;
    private double netAmount;
    private int deliveryType;
    /**
     * A percentage; its derivation depends on which constructor ran.
     */
    private double discount;
    private String cashierName;
    private double productTotal;

    private double tip;
    public double serviceFee;
    private double packingFee;
    private String billNumber;

    private String discountCode;
    private double discountAmount;
    private String source;
    private String payer;
    private String invoiceTitle;
    public String couponCode;
    private ArrayList<PosActivityPayTypeItem> payTypes;
    private int orderSourceType;
    /**
     * Stays -1 until setRoundingAmount is called; it ends up in the order's refund field.
     */
    private double roundingAmount = -1;
    private HashMap<Long, TaxInSettementEntity> taxMap;

    private AttributePriceRuleSet attributePriceRuleSet;
    private CreateOrdersCallback callback;

    /**
     * Opens a preference manager on the stored context just to read the user id, and closes it
     * before returning.
     */
    private String getCurrentUserId() {
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(mActivity);
        String userId = preferenceManager.getUserId();
        preferenceManager.close();
        return userId;
    }

    /**
     * Pending-order constructor: generates a fresh order number, converts every product line, and
     * then starts the submission task.
     */
    public PendingOrderSubmitter(Context activity, PendingFullOrderDetail order, int orderSourceType,
                                 ArrayList<PosActivityPayTypeItem> payTypes, CreateOrdersCallback callback) {
        mActivity = activity;
        this.callback = callback;
        orderNo = PosActivitySettlementModel.generateOrderNo(true, new Date());
        productTotal = 0;
        this.order = order;
        this.orderSourceType = orderSourceType;
        this.payTypes = payTypes;
        this.deliveryType = (int) order.header.delivery;
        // When the is_DiscountConvertion resource flag is set, the stored discount is 100 minus
        // the header value, so a header of 85 becomes 15; otherwise the header value is used as
        // is.
        this.discount = mActivity.getResources().getBoolean(R.bool.is_DiscountConvertion) ? 100.0 - StringUtils.parseDouble("" + order.header.discount) : StringUtils.parseDouble("" + order.header.discount);
        selectedProducts = new ArrayList<>();
        isSale = true;
        // The rule set must exist before addBaseAndModifyProducts, because convert wraps every
        // product with it.
        attributePriceRuleSet = new ProductBuilder().withOption(new ProductBuilder.ProductBuilderOption()).build();
        addBaseAndModifyProducts(order);
        // The task starts last, so the product list and productTotal are complete before
        // onPostExecute reads them.
        new SubmitOrderTask().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Wraps an order line in a CartItem and, as a side effect, adds price times quantity to
     * productTotal; for example, price 12.5 and qty 2 add 25. lastUpdate is overwritten only when
     * the line carries a sequence number. refreshPricing is called after quantity, taxes and
     * amounts are assigned.
     */
    private CartItem convert(PendingFullOrderDetail.OrderProduct orderProduct) {
        Product product = new Product(orderProduct.id, orderProduct.name, orderProduct.name2
                , orderProduct.price, 0, 600001, orderProduct.typeId, "", orderProduct.basePrice, ""
                , (int) orderProduct.category, 0);
        CartItem resultItem = new CartItem(product, attributePriceRuleSet);
        productTotal += orderProduct.price * orderProduct.qty;
        Long sequenceNo = orderProduct.sequenceNo;
        if (sequenceNo != null) {
            resultItem.setLastUpdate(sequenceNo);
        }
        resultItem.setNetAmount(orderProduct.noTaxAmount);
        resultItem.setServiceCharge(orderProduct.addPriceAmount);
        resultItem.setComponents(orderProduct.taxes);
        resultItem.setGroupId(orderProduct.groupId);
        resultItem.setLastModified(orderProduct.lastModified);
        resultItem.setLocked(orderProduct.locked);
        resultItem.setQuantity(orderProduct.qty);
        resultItem.setSelected(true);
        resultItem.refreshPricing();
        return resultItem;
    }

    /**
     * Fluent setter. The value becomes the order's refund field in onPostExecute.
     */
    public PendingOrderSubmitter setRoundingAmount(double roundingAmount) {
        this.roundingAmount = roundingAmount;
        return this;
    }

    /**
     * Appends the product, wrapping any non-CartItem in a new CartItem with the shared rule set.
     * For a ComboProduct, each resolved item is also appended as its own CartItem after the combo
     * itself, so a combo with three items adds four entries.
     */
    public void addProductToSelectedList(Product product) {
        // 把Product封装成orderProduct
        CartItem orderProduct;
        if (product instanceof CartItem) {
            orderProduct = (CartItem) product;
        } else {
            orderProduct = new CartItem(product, attributePriceRuleSet);
        }
        selectedProducts.add(orderProduct);
        orderProduct.getTotalWithDiscount();
        orderProduct.getServiceCharge();

        if (product instanceof ComboProduct) {
            ArrayList<Product> products =  ((ComboProduct) product).getResolvedItems();
            if(products!=null){
                for (Product product1 : products){
                    CartItem internalOrer = new CartItem(product1, attributePriceRuleSet);
                    this.selectedProducts.add(internalOrer);
                }
            }
        }
    }

    /**
     * Fluent setter. The value is read in onPostExecute for sources 1 and -1 to -3.
     */
    public PendingOrderSubmitter setTableID(long tableID) {
        this.tableID = tableID;
        return this;
    }

    /**
     * Copies the take-order values onto the Order for sources -1, -2 and -3, first fixing the base
     * record id when parentOrderId is positive. Several values land in differently named Order
     * fields: tableID goes to remark, netAmount to pointsAmount, subtotal to cashAmount,
     * serviceFee to cardAmount, packingFee to couponAmount, couponCode to orderType, source to
     * sellerId, tip to payable and discountCode to shopId.
     */
    private void fillSettlementData(Order submitOrder) {
        if (parentOrderId > 0) {
            submitOrder.fixBaseRecordID(parentOrderId);
        }
        submitOrder.discount = discount;
        submitOrder.payer = payer;
        submitOrder.remark = tableID + "";
        submitOrder.cashierName = cashierName;
        submitOrder.pointsAmount = netAmount;
        submitOrder.cashAmount = subtotal;
        submitOrder.cardAmount = serviceFee;
        submitOrder.couponAmount = packingFee;
        submitOrder.orderType = couponCode;
        submitOrder.sellerId = source;
        submitOrder.setNote(invoiceTitle);
        submitOrder.setPayable(tip);
        submitOrder.billNumber = billNumber;
        submitOrder.discountAmount = discountAmount;
        submitOrder.shopId = discountCode;
        submitOrder.setDiscountTaxMap(taxMap);
    }

    /**
     * Adds the base products first and then each modification entry's products in entry order, so
     * productTotal covers every line.
     */
    public void addBaseAndModifyProducts(PendingFullOrderDetail order) {
        for (PendingFullOrderDetail.OrderProduct baseProduct : order.baseProducts) {
            addProductToSelectedList(convert(baseProduct));
        }
        for (PendingFullOrderDetail.OrderModifyEntry modifyEntry : order.modifyEntries){
            for (PendingFullOrderDetail.OrderProduct modifyProduct : modifyEntry.products) {
                addProductToSelectedList(convert(modifyProduct));
            }
        }
    }

    /**
     * Take-order constructor: copies the amounts from the entity and starts the task. This path
     * leaves order null, while sources 0 and 1 in onPostExecute read order.header.
     */
    public PendingOrderSubmitter(Context activity, TakeOrderEntity entity, int orderSourceType,
                                 ArrayList<PosActivityPayTypeItem> payTypes, boolean isSale, String payer,
                                 CreateOrdersCallback callback) {
        mActivity = activity;
        this.callback = callback;
        orderNo = PosActivitySettlementModel.generateOrderNo(true, new Date());
        this.orderSourceType = orderSourceType;
        this.payTypes = payTypes;
        this.isSale = isSale;
        this.payer = payer;
        cashierName = entity.getId();
        selectedProducts = entity.goodsList;
        netAmount = entity.getNetAmount();
        subtotal = entity.getSubtotal();
        tip = entity.tip;
        serviceFee = entity.serviceFee;
        packingFee = entity.packingFee;
        couponCode = entity.couponCode;
        source = entity.source;
        invoiceTitle = entity.invoiceTitle;
        billNumber = entity.getBillNumber();
        discountCode = entity.getDiscountCode();
        discountAmount = StringUtils.parseDouble(entity.getDiscountAmount());
        taxMap = entity.getTaxMap();
        // The discount is the percentage of totalAmount left after cashback and the discount
        // amount. For example, total 200, cashback 10 and discount 30 give (200-10-30)/200*100 =
        // 80. A totalAmount of zero yields NaN or infinity under double division.
        discount = (entity.totalAmount - entity.getCashbackAmount() - StringUtils.parseDouble(entity.getDiscountAmount())) / entity.totalAmount * 100.0;
        new SubmitOrderTask().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * doInBackground returns null, so every run goes straight to onPostExecute's save path on the
     * main thread; a non-null result would route to showSubmitError instead.
     */
    class SubmitOrderTask extends AsyncTask<Void, Void, Integer> {
        /**
         * Lets the retry and sync dialog callbacks reach the submitter, for example to start a
         * fresh task on it.
         */
        final PendingOrderSubmitter owner = PendingOrderSubmitter.this;

        @Override
        protected Integer doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Integer sendResult) {
            super.onPostExecute(sendResult);
            if (sendResult == null) {
                // For take-order input productTotal is still 0 here, because only convert adds to
                // it.
                Order submitOrder = new Order(isSale, selectedProducts, productTotal, 100);
                submitOrder.orderNo = orderNo;

                // Source 0 uses the VIP id as the sequence. Delivery type 0 maps to order source 5
                // and records the delivery person, and type 1 maps to source 6; any other delivery
                // type leaves orderSource unset.
                if (0 == orderSourceType) {//是外卖订单
                    submitOrder.sequence = order.header.vipId;
                    submitOrder.discount = discount;

                    VipModel vipModel = new VipModel(mActivity);
                    VipProfileEntity vipEntity = vipModel.getEntityById("" + order.header.vipId);
                    vipModel.close();

                    submitOrder.vipEntity = vipEntity;
                    if (deliveryType == 0) {//配送
                        submitOrder.orderSource = 5L;
                        submitOrder.deliveryPersonID = String.valueOf(order.header.deliveryPersonID);
                    } else if (deliveryType == 1) {//自提
                        submitOrder.orderSource = 6L;
                    }
                } else if (1 == orderSourceType) {
                    // In source 1, any exception after orderSource is set is printed and
                    // swallowed. Saving then continues with whatever fields were assigned before
                    // the failure.
                    submitOrder.orderSource = 7L;
                    if (parentOrderId > 0) {
                        submitOrder.fixBaseRecordID(parentOrderId);
                    }
                    try {
                        submitOrder.sequence = order.header.vipId;
                        submitOrder.discount = discount;

                        //#region 会员信息
                        VipModel vipModel = new VipModel(mActivity);
                        VipEntity vipEntity = vipModel.getEntityById("" + order.header.vipId);
                        vipModel.close();

                        IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(mActivity);
                        try {
                            if (vipEntity != null && mIxsaliaPreferenceManager.hasBelongShop()) {
                                // A non-numeric shop id throws here; it is
                                // caught below and the later table fields stay unset.
                                vipEntity.belongShopID = Integer.parseInt(mIxsaliaPreferenceManager.getShopId());
                            }
                        } finally {
                            mIxsaliaPreferenceManager.close();
                        }
                        submitOrder.vipEntity = vipEntity;
                        //#endregion
                        submitOrder.remark = tableID + "";//赋值桌台id到备注
                        submitOrder.memberId = tableID;

                        // The terminal recorded for the held order is preferred; when
                        // StringUtils.isNull reports it missing, the current user id is used
                        // instead.
                        PendingOrderStore pendingOrderStore = new PendingOrderStore(RootApplication.getApplication());
                        String pendingTerminal = pendingOrderStore.getTerminalByOrderNo(order.header.orderNo);
                        pendingOrderStore.close();

                        submitOrder.actualPerson = OpenTableUtils.buildActualPerson(actualPerson,
                                StringUtils.isNull(pendingTerminal) ? "" + getCurrentUserId() : pendingTerminal,
                                String.valueOf(order.header.userId), order.header.createTime.getTime());
                        OpenTableUtils.TableLocation tableLocation = OpenTableUtils.getTableLocation(mActivity, null, tableID, true);
                        // The name joins area and table with a dash, so area "Hall" and table "5"
                        // give "Hall-5".
                        submitOrder.openTableName = tableLocation.areaName + "-" + tableLocation.tableName;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (-1 == orderSourceType) {
                    // Sources -1, -2 and -3 map to order sources 1, 2 and 3 and take the copied
                    // settlement fields. Any other orderSourceType leaves orderSource unset.
                    submitOrder.orderSource = 1L;
                    fillSettlementData(submitOrder);
                } else if (-2 == orderSourceType) {
                    submitOrder.orderSource = 2L;
                    fillSettlementData(submitOrder);
                } else if (-3 == orderSourceType) {
                    submitOrder.orderSource = 3L;
                    fillSettlementData(submitOrder);
                }

                // A null payTypes list throws here, because the for-each loop dereferences it.
                for (PosActivityPayTypeItem payType : payTypes) {
                    submitOrder.payTypeList.add(payType);
                }
                submitOrder.refund = roundingAmount;

                // The transaction is marked successful only when saveOrder returns null.
                // endTransaction and close run in the finally block on every path, including a
                // JSONException.
                PosActivitySettlementModel psam_A = new PosActivitySettlementModel(mActivity);
                try {
                    psam_A.beginTransaction();
                    String result = psam_A.saveOrder(submitOrder);
                    if (result == null) {
                        psam_A.setTransactionSuccessful();

                        // Cleanup, and for source 0 the out-trade report, run on their own threads
                        // so the main thread does not wait on them.
                        new SettlementCleanupThread(submitOrder.orderNo).start();

                        if (0 == orderSourceType) {
                            new OutTradeReportThread(submitOrder.orderNo).start();
                        }

                        // Only sources 0 and 1 notify the callback, passing the held order's
                        // original number and the saved order; sources -1 to -3 get no callback.
                        if (0 == orderSourceType || 1 == orderSourceType) {
                            callback.onOrderCreated(order.header.orderNo, submitOrder);
                        }
                    } else {
                        // A non-null result is a failure message; it is logged and a failure notice is shown.
                        Log.d(PendingOrderSubmitter.class.getSimpleName(), result);
                        showSubmitError(-2);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    showSubmitError(-2);
                } finally {
                    psam_A.endTransaction();
                    psam_A.close();
                }

            } else {
                showSubmitError(sendResult);
            }
        }

        /**
         * Code -1 offers to open the sync screen, and -2 shows a single-button failure notice. Any
         * other code offers a retry that starts a new SubmitOrderTask on the same submitter.
         */
        private void showSubmitError(int sendResult) {
            ConfirmDialog confirmDialog;
            if (sendResult == -1) {//没有同步菜品
                confirmDialog = new ConfirmDialog(mActivity,
                        new SyncDialogCallback(this));
                confirmDialog.setTitle(mActivity.getString(R.string.pos_product_code_opendialog_title));
                confirmDialog.setMessage(mActivity.getString(R.string.phone_take_out_product_no));
                confirmDialog.setPositiveButtonText(mActivity.getString(R.string.mainmenu_synchronize_sync));
                confirmDialog.show();
            } else if (sendResult == -2) {
                confirmDialog = new ConfirmDialog(mActivity, 3, null);
                confirmDialog.setTitle(mActivity.getString(R.string.pos_product_code_opendialog_title));
                confirmDialog.setMessage(mActivity.getString(R.string.phone_take_out_order_fail));
                confirmDialog.setSingleButtonText(mActivity.getString(R.string.pos_product_code_opendialog_ok));
                confirmDialog.show();
            } else {//提交订单失败
                confirmDialog = new ConfirmDialog(mActivity, new RetryDialogCallback(this));
                confirmDialog.setTitle(mActivity.getString(R.string.pos_product_code_opendialog_title));
                confirmDialog.setMessage(mActivity.getString(R.string.phone_take_out_order_fail_network));
                confirmDialog.setPositiveButtonText(mActivity.getString(R.string.pos_retry));
                confirmDialog.show();
            }
        }

        /**
         * Posts the shop id and the saved order number as JSON to the out-trade endpoint; any
         * failure, network errors included, is only printed.
         */
        private class OutTradeReportThread extends Thread {
            private String orderNo;

            private OutTradeReportThread(String orderNo) {
                this.orderNo = orderNo;
            }

            @Override
            public void run() {
                super.run();
                try {
                    JSONObject js = new JSONObject();
                    js.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
                    js.put("out_trade_id", orderNo);
                    NetworkUtils.post(ApiUrls.OUT_TRADE_URL, NetworkUtils.toRequestBody(js));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Runs the settlement model's cleanup for the saved order number off the main thread.
         */
        private class SettlementCleanupThread extends Thread {
            private String orderNo;

            private SettlementCleanupThread(String orderNo) {
                this.orderNo = orderNo;
            }

            @Override
            public void run() {
                super.run();
                PosActivitySettlementModel.cleanupSettlement(orderNo);
            }
        }


    }

}
