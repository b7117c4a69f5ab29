package com.ixsalia.opentable.common.model;

import android.content.Context;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.DetailChangeListener;
import com.ixsalia.opentable.common.FullOrderListener;
import com.ixsalia.opentable.common.OrderDetailListener;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.PendingOrderCallback;
import com.ixsalia.opentable.common.TableListCallback;
import com.ixsalia.opentable.common.AreaListCallback;
import com.ixsalia.opentable.common.TableMoveCallback;
import com.ixsalia.opentable.common.TableOperationCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.TableUpdateCallback;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;
import com.ixsalia.ordertool.printer.ReceiptPrinter;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.util.StringUtils;

import app.privilege.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Table operations done on this POS alone: the tables kept by {@link ConfirmHelper} are changed
 * and the outcome is reported at once. Used when this POS keeps the tables (LAN host), for the
 * operations that stay local in every mode, and by {@link OrderTableController} to apply what the
 * table service confirmed.
 */
public class LocalTableOrderService implements TableOrderService {
    private final Context context;
    /**
     * The LAN link to the order tools, kept for the messages of table events. The tables opened,
     * moved, given their number's state (and guests) and settled here are told to the shop's other
     * POS (OpenTableUtils.noticeTablesChanged).
     */
    final ReceiptPrinter orderDataSource;

    public LocalTableOrderService(Context context, ReceiptPrinter orderDataSource) {
        this.context = context;
        this.orderDataSource = orderDataSource;
    }

    /**
     * Moves the order with the given table number (-1: every order) from source to target in the
     * kept tables. The source keeps its remaining orders; with none left it is emptied.
     */
    public void moveTable(TableEntity source, TableEntity target, long numberEntityId) {
        TableEntity src = ConfirmHelper.getTable(source.getID());
        TableEntity tar = ConfirmHelper.getTable(target.getID());
        if (numberEntityId == -1) {
            for (TableNumberEntity numberEntity : new ArrayList<>(src.getNumberEntities())) {
                numberEntity.setTableID(tar.getID());
                tar.getNumberEntities().add(numberEntity);
            }
            tar.setState(src.getState());
            tar.setCreateTime(src.getCreateTime());
            src.emptyOrderInfo();
        } else {
            TableNumberEntity numberEntity = OpenTableUtils.findNumberEntity(src.getNumberEntities(), numberEntityId);
            if (numberEntity != null) {
                OpenTableUtils.removeNumberEntity(src.getNumberEntities(), numberEntityId);
                numberEntity.setTableID(tar.getID());
                tar.getNumberEntities().add(numberEntity);
                tar.setState(2);
                tar.setCreateTime(numberEntity.getCreateTime());
            }
            if (src.getNumberEntities().isEmpty()) {
                src.emptyOrderInfo();
            }
        }
        selectFirstNumber(src);
        selectFirstNumber(tar);
        ConfirmHelper.save(src);
        ConfirmHelper.save(tar);
        OpenTableUtils.noticeTablesChanged(context);
    }

    private static void selectFirstNumber(TableEntity table) {
        if (!table.getNumberEntities().isEmpty()) {
            Collections.sort(table.getNumberEntities());
            table.setNumberEntity(table.getNumberEntities().get(0));
        }
    }

    /** Removes the current order of table; the table is emptied when no order is left. */
    private static void removeCurrentNumber(TableEntity table) {
        TableEntity kept = table;
        TableNumberEntity current = kept.getNumberEntity();
        if (current != null) {
            OpenTableUtils.removeNumberEntity(kept.getNumberEntities(), current.getTableNumber());
        }
        if (kept.getNumberEntities().isEmpty()) {
            kept.emptyOrderInfo();
        } else {
            selectFirstNumber(kept);
            kept.setCreateTime(kept.getNumberEntity().getCreateTime());
        }
        ConfirmHelper.updateTable(kept);
    }

    @Override
    public void applyTableOrder(long curTableID, long curOrderID, TableUpdateCallback callback) throws TableOperationException {
        callback.onUpdate(ConfirmHelper.getTable(curTableID));
    }

    @Override
    public void applyTableMerge(long curNumberID, long tableNumberID, TableListCallback callback) throws TableOperationException {
        TableEntity target = ConfirmHelper.getTable(curNumberID);
        TableEntity source = ConfirmHelper.getTable(tableNumberID);
        moveTable(source, target, -1);
        ArrayList<TableEntity> tables = new ArrayList<>();
        tables.add(ConfirmHelper.getTable(curNumberID));
        tables.add(ConfirmHelper.getTable(tableNumberID));
        callback.onTableListLoaded(tables);
    }

    @Override
    public void checkoutTable(long tableID, CompletionCallback callback) throws TableOperationException {
        TableEntity table = ConfirmHelper.getTable(tableID);
        table.emptyOrderInfo();
        ConfirmHelper.updateTable(table);
        callback.onComplete(true);
    }

    @Override
    public void changeTableNumber(TableEntity tableEntity, int desTableID, CompletionCallback callback) throws TableOperationException {
        // The presenter passes the new state of the table's number here (4 once its order page
        // completes); a number still open keeps its table busy (2), the state the meal screen opens.
        tableEntity.setState(desTableID == 0 ? 0 : 2);
        if (tableEntity.getNumberEntity() != null) {
            tableEntity.getNumberEntity().setTableState(desTableID);
        }
        ConfirmHelper.updateTable(tableEntity);
        OpenTableUtils.noticeTablesChanged(context);
        callback.onComplete(true);
    }

    @Override
    public void moveOrder(TableEntity curTableEntity, TableEntity orignTableEntity, long detailID, TableMoveCallback callback) throws TableOperationException {
        moveTable(curTableEntity, orignTableEntity, detailID);
        callback.onTableMoved(true, ConfirmHelper.getTable(curTableEntity.getID()), ConfirmHelper.getTable(orignTableEntity.getID()), detailID);
    }

    @Override
    public void settleTable(TableEntity tableEntity, CompletionCallback callback) throws TableOperationException {
        removeCurrentNumber(tableEntity);
        OpenTableUtils.noticeTablesChanged(context);
        callback.onComplete(true);
    }

    @Override
    public void createTableNumber(TableEntity tableEntity, PendingFullOrderDetail pfod, long curAreaID, TableOperationCallback callback) throws TableOperationException {
        TableNumberEntity number = tableEntity.getNumberEntity();
        if (number != null && OpenTableUtils.findNumberEntity(tableEntity.getNumberEntities(), number.getTableNumber()) == null) {
            number.setTableID(tableEntity.getID());
            tableEntity.getNumberEntities().add(number);
        }
        ConfirmHelper.save(tableEntity);
        OpenTableUtils.noticeTablesChanged(context);
        callback.onResult(true, number == null ? String.valueOf(curAreaID) : number.getOrderNo());
    }

    @Override
    public void submitOrderDetail(TableEntity tableEntity, PendingFullOrderDetail pfod, Order orderMain, CompletionCallback callback) throws TableOperationException {
        // The order is paid: it leaves the table.
        removeCurrentNumber(tableEntity);
        OpenTableUtils.noticeTablesChanged(context);
        callback.onComplete(true);
    }

    @Override
    public void splitOrder(TableEntity tableEntity, PendingFullOrderDetail temp, PendingFullOrderDetail pfd_single, PendingFullOrderDetail pfd_new, DetailChangeListener listener) {
        ConfirmHelper.save(tableEntity);
        PendingFullOrderDetail.OrderModifyEntry entry = new PendingFullOrderDetail.OrderModifyEntry();
        entry.modifyTime = new Date();
        if (pfd_new != null && pfd_new.baseProducts != null) {
            entry.products.addAll(pfd_new.baseProducts);
        }
        listener.onDetailChanged(entry, true);
    }

    @Override
    public void saveFullOrder(TableEntity table, PendingFullOrderDetail pfod, String operators, String strTableNumber, String posID, String ConsumerID, String ConsumerName, int ectid, CompletionCallback callback) throws TableOperationException {
        TableOrderActions.submitFullOrder(this, table, pfod, operators, strTableNumber, posID, ConsumerID, ConsumerName, ectid, callback);
    }

    @Override
    public void updateTableOrder(TableEntity tableEntity, String orderNo, long tableID, FullOrderListener listener) {
        // This POS keeps no order details of other devices: the list is empty.
        listener.onFullOrderReady(new ArrayList<PendingFullOrderDetail>(), ConfirmHelper.getTable(tableEntity.getID()), false);
    }

    @Override
    public void loadTableState(AreaEntity areaEntity, CompletionCallback callback) throws TableOperationException {
        callback.onComplete(true);
    }

    @Override
    public void handleTableEvent(AreaListCallback tableEventCallback) {
        tableEventCallback.onTablesLoaded(ConfirmHelper.getAreas());
    }

    @Override
    public void openTableNumber(String tableNumberID, long oldOrderID, PendingOrderCallback callback) {
        TableEntity table = ConfirmHelper.getTable(StringUtils.parseLong(tableNumberID));
        callback.onOrder(null, table.getTableName(), table.getRealPerson());
    }

    @Override
    public void requestTableNumber(String tableNumberID, TableOperationCallback callback) throws TableOperationException {
        callback.onResult(true, String.valueOf(OpenTableUtils.nextTableNumberID(StringUtils.parseLong(tableNumberID))));
    }

    @Override
    public void cancelTable(TableEntity table, CompletionCallback callback) throws TableOperationException {
        removeCurrentNumber(table);
        callback.onComplete(true);
    }

    @Override
    public void releaseTable(long tableID, CompletionCallback callback) throws TableOperationException {
        TableEntity table = ConfirmHelper.getTable(tableID);
        table.emptyOrderInfo();
        ConfirmHelper.updateTable(table);
        callback.onComplete(true);
    }

    @Override
    public void reopenTable(long tableID, CompletionCallback callback) throws TableOperationException {
        TableEntity table = ConfirmHelper.getTable(tableID);
        table.setState(2);
        ConfirmHelper.updateTable(table);
        callback.onComplete(true);
    }

    @Override
    public void queryOrderByTable(long areaID, long orderID, TableListCallback callback) {
        callback.onTableListLoaded(ConfirmHelper.getTablesByArea(areaID > 0 ? String.valueOf(areaID) : "-1"));
    }

    /** Only the tables are kept here, not order details, so nothing is ever found. */
    @Override
    public void queryOrderDetail(String orderNo, long tableNumber, OrderDetailListener listener) {
        listener.onOrderDetailLoaded(null, orderNo, -2);
    }
}
