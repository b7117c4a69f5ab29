package com.ixsalia.opentable.common.model;

import android.content.Context;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.DetailChangeListener;
import com.ixsalia.opentable.common.FullOrderListener;
import com.ixsalia.opentable.common.OrderDetailListener;
import com.ixsalia.opentable.common.PendingOrderCallback;
import com.ixsalia.opentable.common.TableListCallback;
import com.ixsalia.opentable.common.AreaListCallback;
import com.ixsalia.opentable.common.TableMoveCallback;
import com.ixsalia.opentable.common.TableOperationCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.TableUpdateCallback;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.tableorder.R;

import app.privilege.Order;

/**
 * The table model of a POS that can reach neither the table service nor keep the tables itself
 * (remote mode without a network): every table change is refused with a
 * {@link TableOperationException} that tells the user why, so nothing is changed on one device
 * only.
 */
public class TableOrderManager implements TableOrderService {
    final Context context;

    public TableOrderManager(Context context) {
        this.context = context;
    }

    private TableOperationException unreachable(String operation) {
        return new TableOperationException(context.getString(R.string.open_table_service_unreachable), operation);
    }

    @Override
    public void applyTableOrder(long curTableID, long curOrderID, TableUpdateCallback callback) throws TableOperationException {
        throw unreachable("applyTableOrder");
    }

    @Override
    public void applyTableMerge(long curNumberID, long tableNumberID, TableListCallback callback) throws TableOperationException {
        throw unreachable("applyTableMerge");
    }

    @Override
    public void checkoutTable(long tableID, CompletionCallback callback) throws TableOperationException {
        throw unreachable("checkoutTable");
    }

    @Override
    public void changeTableNumber(TableEntity tableEntity, int desTableID, CompletionCallback callback) throws TableOperationException {
        throw unreachable("changeTableNumber");
    }

    @Override
    public void moveOrder(TableEntity curTableEntity, TableEntity orignTableEntity, long detailID, TableMoveCallback callback) throws TableOperationException {
        throw unreachable("moveOrder");
    }

    @Override
    public void settleTable(TableEntity tableEntity, CompletionCallback callback) throws TableOperationException {
        throw unreachable("settleTable");
    }

    @Override
    public void createTableNumber(TableEntity tableEntity, PendingFullOrderDetail pfod, long curAreaID, TableOperationCallback callback) throws TableOperationException {
        throw unreachable("createTableNumber");
    }

    @Override
    public void submitOrderDetail(TableEntity tableEntity, PendingFullOrderDetail pfod, Order orderMain, CompletionCallback callback) throws TableOperationException {
        throw unreachable("submitOrderDetail");
    }

    @Override
    public void splitOrder(TableEntity tableEntity, PendingFullOrderDetail temp, PendingFullOrderDetail pfd_single, PendingFullOrderDetail pfd_new, DetailChangeListener listener) throws TableOperationException {
        throw unreachable("splitOrder");
    }

    @Override
    public void saveFullOrder(TableEntity table, PendingFullOrderDetail pfod, String operators, String strTableNumber, String posID, String ConsumerID, String ConsumerName, int ectid, CompletionCallback callback) throws TableOperationException {
        throw unreachable("saveFullOrder");
    }

    @Override
    public void updateTableOrder(TableEntity tableEntity, String orderNo, long tableID, FullOrderListener listener) throws TableOperationException {
        throw unreachable("updateTableOrder");
    }

    @Override
    public void loadTableState(AreaEntity areaEntity, CompletionCallback callback) throws TableOperationException {
        throw unreachable("loadTableState");
    }

    @Override
    public void handleTableEvent(AreaListCallback tableEventCallback) throws TableOperationException {
        throw unreachable("handleTableEvent");
    }

    @Override
    public void openTableNumber(String tableNumberID, long oldOrderID, PendingOrderCallback callback) throws TableOperationException {
        throw unreachable("openTableNumber");
    }

    @Override
    public void requestTableNumber(String tableNumberID, TableOperationCallback callback) throws TableOperationException {
        throw unreachable("requestTableNumber");
    }

    @Override
    public void cancelTable(TableEntity table, CompletionCallback callback) throws TableOperationException {
        throw unreachable("cancelTable");
    }

    @Override
    public void releaseTable(long tableID, CompletionCallback callback) throws TableOperationException {
        throw unreachable("releaseTable");
    }

    @Override
    public void reopenTable(long tableID, CompletionCallback callback) throws TableOperationException {
        throw unreachable("reopenTable");
    }

    @Override
    public void queryOrderByTable(long areaID, long orderID, TableListCallback callback) throws TableOperationException {
        throw unreachable("queryOrderByTable");
    }

    @Override
    public void queryOrderDetail(String orderNo, long tableNumber, OrderDetailListener listener) throws TableOperationException {
        throw unreachable("queryOrderDetail");
    }
}
