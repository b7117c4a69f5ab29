/*
 * Receives the app's data-change broadcasts for the table-order activity and dispatches on the
 * action string. Most data actions only set a change flag on the activity. Several act at once
 * when the activity is showing and set their flag otherwise. Order-change and table actions
 * refresh tables or clear the current order immediately, and the open-table-method action switches
 * between internet mode and a LAN reconnect. The network-disconnection action and any unlisted
 * action change nothing.
 */
package com.ixsalia.tableorder.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.debug.log.AppInitializer;

import com.ixsalia.dcb.api.client.ClientState;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.pending.PendingOrderModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.StringUtils;

class TableOrderReceiver extends BroadcastReceiver {
    final TableOrderActivity owner;

    TableOrderReceiver(TableOrderActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("pos_activity_change_data_all".equals(action)) {// 刷新所有有关数据
            owner.isChangeDataAll = true;
        } else if ("pos_activity_change_data_product".equals(action)) {// 刷新产品数据（跟产品有关的）
            owner.isChangeDataProduct = true;
        } else if ("pos_activity_change_data_producttype".equals(action)) {// 刷新产品类别数据（跟产品有关的）
            owner.isChangeDataProductType = true;
        } else if ("pos_activity_order_change".equals(action)) {// 订单变化后刷新桌台并清空当前订单
            // Besides refreshing tables, this drops the edited pending order, the order and the
            // selected items, and hides the table-number bar.
            owner.settingAreaTable();
            owner.editingPendingOrder = null;
            owner.order = null;
            owner.selectedAdapter.clearItems();
            owner.layoutTableNumbersL.setVisibility(View.GONE);
        } else if ("pos_activity_open_table_method".equals(action)) {
            // A new AppInitializer is made for each broadcast. The settlement member is cleared
            // and the member dialog reset before either mode is entered.
            AppInitializer appInitializer = new AppInitializer(owner);
            owner.setVipToSettlement(null);
            owner.initMemberDialog();
            if (OpenTableUtils.isInternetMode()) {
                // 断开局域网连接，改为通过互联网连接
                owner.getMConnectPresenter().disconnect();
                owner.getReconnectDialog().hide();
                // Reconnect is set to false here, whereas ConnectionReconnectThread sets it to
                // true before closing.
                appInitializer.setReconnect(false);
                appInitializer.close();
                ((ImageView) owner.findViewById(R.id.title_icon)).setImageResource(R.drawable.wifi_connected);
                ((TextView) owner.findViewById(R.id.title)).setText(owner.getString(R.string.connect_approach_internet));
                owner.initAreaTableNet();
            } else {
                // When clientType is 1, the initializer is just closed and the activity refreshed.
                // Any other value starts ConnectionReconnectThread, which reconnects to the
                // configured server address off the receiver's thread.
                if (ClientState.clientType == 1) {
                    appInitializer.close();
                    owner.refresh();
                } else {
                    new ConnectionReconnectThread(this, appInitializer).start();
                }
            }
        } else if ("pos_activity_change_data_area".equals(action)) {
            owner.handleTableUpdate();
        } else if ("pos_activity_change_data_table_product".equals(action)) {
            // Table id and number arrive as string extras and are parsed before the comparison.
            final long tableId = StringUtils.parseLong(intent.getStringExtra("tableID"));
            final int tableNumber = StringUtils.parseInt(intent.getStringExtra("tableNumber"));
            final TableEntity currentTableEntity = owner.posTableEntity;
            // 同一桌台（ID与桌号都相同）时提示合并，否则刷新桌台
            if (owner.isLoadProductType && currentTableEntity.getID() == tableId && currentTableEntity.getNumberEntity().getTableNumber() == tableNumber) {
                owner.showProductMergeDialog();
            } else {
                owner.handleTableUpdate();
            }
        } else if ("pos_activity_change_data_attribute".equals(action)) {
            owner.isChangeDataAttribute = true;
        } else if ("pos_activity_change_data_vip".equals(action)) {
            if (owner.isShowing) {// 刷新会员信息
                owner.afterUpdateVip();
            } else {// 刷新会员数据
                owner.isChangeDataVip = true;
            }
        } else if ("pos_activity_change_data_vip_online".equals(action)) {// 刷新会员数据
            owner.isChangeDataVipOnline = true;
        } else if ("pos_activity_change_data_paytype".equals(action)) {// 刷新支付方式数据
            if (owner.isShowing) {
                owner.settlementDialog.get().refreshPayTypes();
            } else {
                owner.isChangeDataPayType = true;
            }
        } else if ("pos_activity_change_data_printer".equals(action)) {// 刷新打印机数据
            if (owner.isShowing) {
                owner.initCachedPrinters();
                owner.connectPrinters();
            } else {
                owner.isChangeDataPrinter = true;
            }
        } else if ("pos_activity_change_data_takeorderscount".equals(action)) {// 刷新挂单数
            // 判断挂单菜是否有改变
            String sOrderNo = intent.getStringExtra("sOrderNo");
            // The pending order is reloaded and passed to holdOrderCallback with false only when
            // the broadcast order number equals the one being edited. A missing number or no
            // edited order skips this, and the count update follows in either case.
            if (sOrderNo != null && owner.editingPendingOrder != null && owner.editingPendingOrder.header.orderNo != null && owner.editingPendingOrder.header.orderNo.equals(sOrderNo)) {
                PendingFullOrderDetail detail = new PendingOrderModel(owner.getActivity()).getPendingOrderDetail(sOrderNo);
                owner.holdOrderCallback.onOrderSaved(detail, false);
            }
            if (owner.isShowing) {
                owner.updateTakeOrdersCount();
            } else {
                owner.isChangeTakeOrdersCount = true;
            }
        } else if ("pos_activity_change_data_producttype_undiscount".equals(action)) {// 刷新不可打折产品
            owner.isChangeDataProductTypeUnDiscount = true;
        } else if ("pos_activity_network_disconnection".equals(action)) {
            // 断网通知不做处理
        } else if ("pos_activity_change_data_order_type".equals(action)) {
            if (owner.isShowing) {
                // The type id is reset before the settlement dialog's order types are refreshed.
                owner.resetTypeID();
                owner.settlementDialog.get().refreshOrderTypes();
            } else {
                owner.isChangeDataOrderType = true;
            }
        }
    }
}
