package com.ixsalia.opentable.common.model;

import com.ixsalia.opentable.common.PendingOrderCallback;
import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.DetailChangeListener;
import com.ixsalia.opentable.common.FullOrderListener;
import com.ixsalia.opentable.common.OrderDetailListener;
import com.ixsalia.opentable.common.TableListCallback;
import com.ixsalia.opentable.common.AreaListCallback;
import com.ixsalia.opentable.common.TableMoveCallback;
import com.ixsalia.opentable.common.TableOperationCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.TableUpdateCallback;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import org.json.JSONException;

import app.privilege.Order;

/**
 * Table operations for open-table mode. Each method reports its outcome through the callback or
 * listener it is given, not through a return value. Each may throw TableOperationException.
 */
public interface TableOrderService {

    void applyTableOrder(final long curTableID, final long curOrderID, final TableUpdateCallback callback) throws TableOperationException;

    /**
     * 合并餐桌
     *
     * <p>
     * 将餐桌 tableNumberID 合并到餐桌 curNumberID 里
     * </p>
     *
     * @param curNumberID 合并到的餐桌ID
     * @param tableNumberID 被合并的餐桌ID
     */
    void applyTableMerge(final long curNumberID, final long tableNumberID, final TableListCallback callback)
            throws TableOperationException;

    /**
     * 结账餐桌
     *
     * @param tableID 餐桌ID
     */
    void checkoutTable(final long tableID, final CompletionCallback callback) throws TableOperationException;

    /**
     * 换桌
     *
     * <p>
     * 将 curTableID 的菜单更换到 destTableID 里
     * </p>
     *
     * @param tableEntity 源餐桌
     * @param desTableID destTableID
     */
    void changeTableNumber(TableEntity tableEntity, final int desTableID, final CompletionCallback callback)
            throws TableOperationException;

    /**
     * 转菜
     *
     * @param curTableEntity 源餐桌
     * @param detailID 转出菜品
     */
    void moveOrder(TableEntity curTableEntity, TableEntity orignTableEntity, final long detailID,
            final TableMoveCallback callback) throws TableOperationException;

    /**
     * 结算餐桌
     *
     * <p>
     * 结算完毕后，返回餐桌状态
     * </p>
     *
     * @param tableEntity 结算的餐桌
     */
    void settleTable(TableEntity tableEntity, final CompletionCallback callback) throws TableOperationException;


    /**
     * This method also declares JSONException, so callers must handle JSON errors while the order
     * detail is processed.
     */
    void createTableNumber(TableEntity tableEntity, PendingFullOrderDetail pfod, final long curAreaID, TableOperationCallback callback) throws TableOperationException, JSONException;

    /**
     * Submits detail against orderMain. It declares JSONException like createTableNumber.
     */
    void submitOrderDetail(TableEntity tableEntity , PendingFullOrderDetail pfod, Order orderMain, CompletionCallback callback) throws TableOperationException, JSONException;

    /**
     * Takes three order details: temp, pfd_single and pfd_new. The outcome goes to the
     * DetailChangeListener. It declares JSONException.
     */
    void splitOrder(TableEntity tableEntity, final PendingFullOrderDetail temp, PendingFullOrderDetail pfd_single, PendingFullOrderDetail pfd_new, DetailChangeListener listener) throws TableOperationException, JSONException;

    /**
     * Shares its parameter list with TableOrderActions.submitFullOrder.
     */
    void saveFullOrder(TableEntity table, PendingFullOrderDetail pfod, String operators, String strTableNumber, String posID, String ConsumerID, String ConsumerName, final int ectid, CompletionCallback callback) throws TableOperationException;

    /**
     * Identifies the order by orderNo together with tableID. The result is delivered to the
     * FullOrderListener.
     */
    void updateTableOrder(TableEntity tableEntity,String orderNo, final long tableID, FullOrderListener listener) throws TableOperationException;

    /**
     * Loads state for the tables of one area. Completion is reported as a boolean.
     */
    void loadTableState(AreaEntity areaEntity, CompletionCallback callback) throws TableOperationException;

    /**
     * Takes a AreaListCallback that receives table events.
     */
    void handleTableEvent(final AreaListCallback tableEventCallback) throws TableOperationException;

    // 当前餐桌的订单ID>0，已下单的情况
    void openTableNumber(String tableNumberID, long oldOrderID, PendingOrderCallback callback1) throws TableOperationException;
    // 当前餐桌的订单ID=0，未下单的情况
    void requestTableNumber(String tableNumberID, TableOperationCallback callback1) throws TableOperationException;

    /**
     * Takes the full TableEntity, while releaseTable and reopenTable need only the table ID.
     */
    void cancelTable(TableEntity table, CompletionCallback callback) throws TableOperationException;
    void releaseTable(long tableID, CompletionCallback callback) throws TableOperationException;

    void reopenTable(long tableID,CompletionCallback callback) throws TableOperationException;

    /**
     * 查询区域桌台
     *
     * <p>
     * Loads the tables of area areaID (0 or less: every area) and hands them to the callback.
     * orderID is the order the caller has open, 0 for none.
     * </p>
     */
    void queryOrderByTable(long areaID, long orderID, TableListCallback callback) throws TableOperationException;

    /**
     * 查询订单详情
     *
     * <p>
     * Loads the open order orderNo with table number tableNumber. The listener gets the order
     * (null when there is none), orderNo, and a result code: 1 found, -2 nothing found, or the
     * error code of a failed request.
     * </p>
     */
    void queryOrderDetail(String orderNo, long tableNumber, OrderDetailListener listener) throws TableOperationException;
}
