/*
 * Declares the results that the table presenter reports back to the screen. The presenter holds
 * one instance as its callback field and calls toastErrorMessage on it directly, while the other
 * methods are named after the presenter's operations with "After" added.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import app.privilege.Order;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface TableOrderCallback {
    /**
     * This is one of two createOrderDetailAfter overloads; the other takes a pending detail, the
     * table, and the success and net-order flags.
     */
    void createOrderDetailAfter(@NotNull TableOrderEntity entity);

    void getNewOrderDetailByTableIDAfter(PendingFullOrderDetail pendingOrderDetail, String streamID);

    void queryAreaListAfter(ArrayList<AreaEntity> areaEntities);

    /**
     * Receives both the modify entry and the original detail, so the screen can compare what
     * changed against what was there before.
     */
    void editOrderDetailAfter(boolean success, TableEntity tableEntity, PendingFullOrderDetail.OrderModifyEntry pendingOrderDetail, PendingFullOrderDetail originOrderDetail, boolean isDirectPrinter);

    void getOrderDetailByTableIDAfter(PendingFullOrderDetail pendingOrderDetail, String streamID);

    void editOpenTableStateAfter(boolean success, int event, AreaEntity areaEntity, TableEntity tableEntity, boolean isExitCard);

    void emptyTableDetailAfter (final TableEntity tableEntity, ArrayList<PendingFullOrderDetail> pendingOrderDetailsEntitys, boolean isClear, boolean isSplit);

    void queryTableListAfter(ArrayList<TableEntity> tables);
    void queryTableOrderEntityAfter(TableOrderEntity entity, int n);

    void moveTableAfter(boolean success, AreaEntity areaEntity, TableEntity oldTableEntity, TableEntity newTableEntity, long tableArrangeID, boolean isExitTableByCard);

    void transferToTransactionRecordAfter(boolean success, String fromTableID, Order order, boolean isOpenTableOrder, boolean isTableFree);

    void createOrderDetailAfter(PendingFullOrderDetail pendingOrderDetail, TableEntity tableEntity, boolean success, boolean isNetOrder);

    /**
     * The presenter calls this with an exception title from handleError, and with a JSONException
     * message from createOrder, editOrderDetail and checkout.
     */
    void toastErrorMessage(String msg);

    void initAreaTableNetAfter(boolean success);

    /**
     * The order of a table taken up from the table grid's menu (TableOrderOperations' editTable,
     * handleWholeTable, checkout; settle for checkout); null when the table service has none.
     * Only the table-order screen shows that grid.
     */
    default void tableOrderTakenUp(TableEntity tableEntity, PendingFullOrderDetail pendingOrderDetail, boolean settle) {
    }
}
