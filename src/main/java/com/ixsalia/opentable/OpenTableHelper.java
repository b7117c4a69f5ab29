package com.ixsalia.opentable;

import android.app.Activity;
import android.content.Context;

import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.ordertool.PendingOrderDetailHolder;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.pending.PendingOrderModel;
import com.ixsalia.print.PrintContentBuilder;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.usage.kitchen.data.KitchenContentProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * What follows a table order once the table service has taken it: the kitchen tickets go to the
 * kitchen printers (each by its print range and areas, as KitchenContentProvider prints them) and
 * the order list ("dish", with what is due) to the receipt printers. No settlement bill: the order
 * is not paid yet (the first commit prints that once paid, OrderSubmitCallback); printReceipt, true
 * from the meal order and false from the table-order screen, adds nothing.
 * printState is the header's print state (PendingFullOrderDetail.PRINT_ALL, PRINT_PENDING,
 * PRINT_EXTRA_FEE) the tickets are built with. The order given by the caller is never changed;
 * each print works on a copy.
 */
public class OpenTableHelper {

    private static final String USAGE_DISH = "dish";

    private OpenTableHelper() {
    }

    /**
     * Hands the order detail of a just opened table to the order screen waiting for it
     * (OrderConfirmActivity started with fastLoad), as the sticky PendingOrderDetailHolder event.
     */
    public static void openOrderDetail(Activity activity, PendingFullOrderDetail orderDetail, int tableMode, int operationType) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        EventBus.getDefault().postSticky(new PendingOrderDetailHolder(orderDetail));
    }

    /**
     * Prints the tickets of a table opened with products.
     */
    public static void openTable(Context context, PendingFullOrderDetail orderDetail, boolean printReceipt, int printState) {
        printOrder(context, new PendingFullOrderDetail(orderDetail), printReceipt, printState);
    }

    /**
     * Prints the tickets of an edit of a table order: with printAll the whole order, otherwise only
     * the products of modifyEntry (the ones this edit added).
     */
    public static void openTable(Context context, TableOrderEntity order, PendingFullOrderDetail.OrderModifyEntry modifyEntry,
                                 boolean printReceipt, boolean printAll, int printState) {
        PendingFullOrderDetail detail = new PendingFullOrderDetail(order);
        if (!printAll && modifyEntry != null) {
            detail.baseProducts = new ArrayList<>(modifyEntry.products);
            detail.modifyEntries = new ArrayList<>();
        }
        printOrder(context, detail, printReceipt, printState);
    }

    /**
     * Prints the tickets of an order saved on its table.
     */
    public static void saveOrder(Context context, PendingFullOrderDetail orderDetail, boolean printReceipt, int printState) {
        printOrder(context, new PendingFullOrderDetail(orderDetail), printReceipt, printState);
    }

    /**
     * Prints the tickets of the part split off an order (the modify entry made by the split): the
     * header is the full order's, the products are the entry's.
     */
    public static void saveSplitOrder(Context context, PendingFullOrderDetail fullOrderDetail, PendingFullOrderDetail.OrderModifyEntry subOrderEntry,
                                      boolean printReceipt, int printState) {
        PendingFullOrderDetail detail = new PendingFullOrderDetail(fullOrderDetail);
        if (subOrderEntry != null) {
            detail.baseProducts = new ArrayList<>(subOrderEntry.products);
            detail.modifyEntries = new ArrayList<>();
        }
        printOrder(context, detail, printReceipt, printState);
    }

    /**
     * Drops the copy of a deleted table order that this device holds under its order number.
     */
    public static void deleteOrder(PendingFullOrderDetail orderDetail) {
        if (orderDetail == null || orderDetail.header == null || orderDetail.header.orderNo == null) {
            return;
        }
        PendingOrderModel pending = new PendingOrderModel(com.ixsalia.basic.RootApplication.getApplication());
        pending.removeOrder(orderDetail.header.orderNo);
        pending.close();
    }

    private static void printOrder(Context context, PendingFullOrderDetail detail, boolean printReceipt, int printState) {
        if (detail.header == null) {
            return;
        }
        detail.header.printState = printState;
        // The bill prints the guests as the actual person; the table order keeps them as real people.
        detail.header.actualPerson = detail.header.realPeople;
        try {
            KitchenContentProvider.getInstance(context).print(detail);
            List<PrintJob> jobs = PrintContentBuilder.INSTANCE.buildPrintContents(
                    PendingFullOrderDetail.addDueToOrder(new PendingFullOrderDetail(detail), false), USAGE_DISH);
            PrintManager.INSTANCE.print(jobs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
