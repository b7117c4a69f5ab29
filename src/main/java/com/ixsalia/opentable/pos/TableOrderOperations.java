package com.ixsalia.opentable.pos;

import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import app.privilege.Order;

/**
 * Table-order actions for the POS screen. TableOrderPresenter implements them and reports results
 * through TableOrderCallback.
 */
public interface TableOrderOperations {

    void queryOrderByTable(long areaID, String msgID, long orderID);

    // --------------
    // 创建订单
    // --------------
    void createOrder(TableEntity entity, PendingFullOrderDetail pendingOrderDetails, long orderID);

    void editOrderDetail(TableEntity entity, PendingFullOrderDetail newPendingOrderDetailsEntity, PendingFullOrderDetail oldPendingOrderDetailsEntity, PendingFullOrderDetail diffOrderDetailsEntity);

    // ----------------
    // 转台/编辑台态
    // ----------------
    void changeTableState(final AreaEntity areaEntity, final TableEntity entity, int state);

    void dispatchOrderEvent(String openOrTransact, long orderID, int event);

    /**
     * The presenter passes the third argument to OrderDetailCallback as isQueryMore.
     */
    void queryOrderDetail(String hangUpID, long areaID, boolean shouldShowDialog);

    // ----------------
    // 结账
    // ----------------
    void checkout(String hangUpID, TableEntity tableEntity, PendingFullOrderDetail pendingOrderDetail, Order order, boolean isTableFree);

    void dispatchQueryResult(TableOrderEntity orderEntity);

    void emptyTableDetail(final TableEntity tableEntity, long tableArrangeID);

    // ----------------
    // 桌台菜单: the table grid's long-press menu; the order is handed to tableOrderTakenUp
    // ----------------
    /** The table's order, asked for by the table (no single number), taken up to add to it. */
    void handleWholeTable(TableEntity tableEntity);

    /** The order of the table's number (getNumberEntity) taken up to edit it. */
    void editTable(TableEntity tableEntity);

    /** The order of number tableArrangeID (-1: the table's) taken up and settled. */
    void checkout(TableEntity tableEntity, long tableArrangeID);

    void loadAreaList();

    void showWaitingDialog(int event);

    void hideWaitingDialog();

    /**
     * The presenter calls this flag now: true shows the waiting dialog before reloading.
     */
    void reloadTables(boolean notBlock);

    void moveTable(final AreaEntity curAreaEnity, final TableEntity from, final TableEntity to, long tableArrangeID);

    /**
     * Same as reloadTables(true).
     */
    void reloadTablesWithDialog();
}
