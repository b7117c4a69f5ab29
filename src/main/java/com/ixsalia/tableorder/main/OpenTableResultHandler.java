/*
 * Kotlin callback that runs with the server reply to an open-table create or edit. It first clears
 * the selected items and the table info, then passes the reply to OpenTableHelper. On create, it
 * builds a new detail from the original header with the returned products, the head count and the
 * current operator. On edit, it sets the operator on the order and passes the returned modify
 * entry. A toast reports success, the server message, or a generic failure when that message is
 * empty, and the screen then returns to the settlement button and the open-table dialog.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.network.LqkDataResponse;
import com.ixsalia.opentable.OpenTableHelper;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class OpenTableResultHandler implements Function1<LqkDataResponse<PendingFullOrderDetail.OrderModifyEntry>, Unit> {
    final TableOrderActivity activity;
    final boolean isCreate;
    final PendingFullOrderDetail originalDetail;
    final TableOrderEntity order;

    OpenTableResultHandler(TableOrderActivity activity, boolean isCreate, PendingFullOrderDetail originalDetail, TableOrderEntity order) {
        this.activity = activity;
        this.isCreate = isCreate;
        this.originalDetail = originalDetail;
        this.order = order;
    }

    @Override
    public Unit invoke(LqkDataResponse<PendingFullOrderDetail.OrderModifyEntry> it) {
        activity.selectedAdapter.clearItems();
        activity.setTableInfo(null);
        if (isCreate) {
            PendingFullOrderDetail orderDetail = new PendingFullOrderDetail();
            // The header object is shared with originalDetail, so the head count and operator set
            // below also change it.
            orderDetail.header = originalDetail.header;
            orderDetail.baseProducts = it.getData().products;

            orderDetail.header.realPeople = StringUtils.parseInt(order.getPerson());
            orderDetail.header.operator = RootApplication.getIxsaliaPreferenceManager().getOperatorName();
            OpenTableHelper.openTable(activity.getActivity(), orderDetail, false, 2);
        } else {
            // On edit too, the operator is the operator name, which the order list prints as its cashier.
            order.header.operator = RootApplication.getIxsaliaPreferenceManager().getOperatorName();
            OpenTableHelper.openTable(RootApplication.getApplication(), order, it.getData(), false, false, 2);
        }
        // Success only decides the toast text; the steps above and below run either way.
        if (it.getLqkResponse().success) {
            ToastUtil.showToast(activity.getActivity().getString(isCreate ? R.string.pos_main_create_success : R.string.pos_edit_success));
        } else if (StringUtils.isNull(it.getLqkResponse().message)) {
            ToastUtil.showToast(activity.getActivity().getString(isCreate ? R.string.pos_user_fail : R.string.pos_edit_fail));
        } else {
            ToastUtil.showToast(it.getLqkResponse().message);
        }
        activity.settlementButton.setVisibility(View.VISIBLE);
        activity.openTableButton.setVisibility(View.GONE);
        activity.setTableInfo(null);
        activity.showClickOpenTableDialog();
        // Returns null rather than Unit.INSTANCE; the result carries no data.
        return null;
    }
}
