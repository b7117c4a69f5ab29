/*
 * Reacts to table events from the open-table UI by updating TableOrderActivity. For a changed,
 * cleared, selected or deleted table, it resets isPendingSettlement and, when the new open-table
 * flow is on, shows the simple order panel. In the changed case, a table with products has them
 * sent through OpenTableHelper again before the table is loaded for editing. Selecting a table
 * loads its pending order and switches to the settlement button; for a timed table it also adds a
 * table-fee cart line priced from the elapsed time.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import androidx.annotation.NonNull;

import app.order.callbacks.OrderInfoCallback;
import app.order.callbacks.TableActionListener;
import app.pay.settings.PosSettings;

import com.ixsalia.common.TimeChargeCalculator;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.opentable.OpenTableHelper;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.product.pricing.AttributePriceRuleSet;
import com.ixsalia.product.pricing.ProductBuilder;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import org.jetbrains.annotations.NotNull;

import java.util.Date;

class OpenTableCallback implements TableActionListener {
    final TableOrderActivity activity;
    SettlementRunnable callback;

    OpenTableCallback(TableOrderActivity activity) {
        this.activity = activity;
        callback = null;
    }

    @Override
    public void onTableOpened(@NotNull TableOrderEntity entity, @NotNull OrderInfoCallback callback) {
        // Only reveals the simple order panel, and only when the new open-table flow is on.
        if (activity.isNewOpenTableEnabled) {
            activity.orderSimple.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTableChanged(@NonNull TableOrderEntity entity) {
        if (activity.isNewOpenTableEnabled) {
            activity.orderSimple.setVisibility(View.VISIBLE);
            activity.showProductType();
        }
        activity.isPendingSettlement = false;
        // A table that already has products is reopened with them and then edited with the last
        // flag false; an empty table is edited with it true.
        if (!entity.baseProducts.isEmpty()) {
            PendingFullOrderDetail orderDetail = new PendingFullOrderDetail();
            orderDetail.header = entity.header;
            orderDetail.header.realPeople = StringUtils.parseInt(entity.getPerson());
            orderDetail.baseProducts = entity.baseProducts;
            OpenTableHelper.openTable(activity.getActivity(), orderDetail, false, 2);
            activity.editNewOpenTable(entity, false, false);
        } else {
            activity.editNewOpenTable(entity, false, true);
        }
    }

    @Override
    public void onTableCleared(@NonNull TableOrderEntity entity) {
        if (activity.isNewOpenTableEnabled) {
            activity.orderSimple.setVisibility(View.VISIBLE);
            activity.showProductType();
        }
        activity.isPendingSettlement = false;
        activity.editNewOpenTable(entity, false, false);
    }

    @Override
    public void onTableDeleted(@NonNull TableOrderEntity order) {
        if (activity.isNewOpenTableEnabled) {
            activity.orderSimple.setVisibility(View.VISIBLE);
        }
        activity.isPendingSettlement = false;
        // Builds a detail from the order's header, products and modify entries so OpenTableHelper
        // can delete it.
        PendingFullOrderDetail orderDetail = new PendingFullOrderDetail();
        orderDetail.header = order.header;
        orderDetail.baseProducts = order.baseProducts;
        orderDetail.modifyEntries = order.modifyEntries;
        OpenTableHelper.deleteOrder(orderDetail);
    }

    @Override
    public void showClickOpenTableDialog() {
        // Reveals the panel first, then delegates to the activity's own dialog.
        if (activity.isNewOpenTableEnabled) {
            activity.orderSimple.setVisibility(View.VISIBLE);
        }
        activity.showClickOpenTableDialog();
    }

    @Override
    public void onTableSelected(@NotNull TableOrderEntity entity) {
        if (activity.isNewOpenTableEnabled) {
            activity.orderSimple.setVisibility(View.VISIBLE);
            activity.showProductType();
        }
        activity.isPendingSettlement = false;
        activity.setTableInfo(entity);
        // settlementInfo is set on the header before takePendingOrder, so the loaded order carries
        // it.
        String text = activity.getSettlementOpenTableInfo(entity);
        entity.header.settlementInfo = text;
        activity.takePendingOrder(entity, true);
        activity.tableListDialog.dismiss();
        activity.settlementButton.setVisibility(View.VISIBLE);
        activity.openTableButton.setVisibility(View.GONE);
        if (entity.isOpenTimer()) {
            // The time runs from the billing start (else the opening) to the billing end (else
            // now), counted in whole or half hours by the shop's timer rule, at the table's rate.
            long start = entity.getBillingStartTime() > 0 ? entity.getBillingStartTime() : entity.getOrderTime();
            long end = entity.getBillingEndTime() > 0 ? entity.getBillingEndTime() : System.currentTimeMillis();
            double hours = new TimeChargeCalculator().calculateChargeBetween(new Date(start), new Date(end),
                    activity.getIxsaliaPreferenceManager().getTimerRule());
            // Storing the resolved start and end fixes the billing window, so a later selection
            // reuses the stored end instead of the current time.
            entity.setBillingStartTime(start);
            entity.setBillingEndTime(end);
            // The fee is hourFee times hours, rounded and then parsed back to a double. For
            // example, an hourly fee of 12.5 over 1.5 hours gives 18.75 before rounding.
            entity.setTableTimeCostCalculationAmount(ToastUtil.parseAmount(ToastUtil.roundAmount(entity.getHourFee() * hours)));
            // The computed fee fills the price fields, and the flag argument is 0 when table fees
            // are disabled in PosSettings, otherwise 1.
            Product product = new Product(6L, activity.getString(R.string.tv_table_cost), "", entity.getTableTimeCostCalculationAmount(), 1000.0, 600001, PosSettings.getInstance().isTableFeeDisabled() ? 0L : 1L, "", entity.getTableTimeCostCalculationAmount(), "", entity.getTableTimeCostCalculationAmount());
            product.setCreateTime(System.currentTimeMillis());
            // Builds a default price rule set so the fee line can be wrapped as a CartItem.
            AttributePriceRuleSet primary = new ProductBuilder()
                    .withOption(new ProductBuilder.ProductBuilderOption())
                    .buildPriceRuleSet();

            CartItem productItem = new CartItem(product, primary);
            productItem.setLastModified(1L);
            productItem.setSelected(true);
            activity.addProductToSelectedList(productItem);
        }
    }
}
