/*
 * Applies the order type picked in the popup to the discount dialog. The position indexes the
 * dialog's orderTypes, so the popup's items must be in the same order.
 */
package com.ixsalia.tableorder.main;

class SelectItemCallback implements OrderPopupWindow.ItemSelectListener {
    final ShowListClickListener showListener;
    final OrderPopupWindow dialog;

    SelectItemCallback(ShowListClickListener showListener, OrderPopupWindow dialog) {
        this.showListener = showListener;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position) {
        OrderType child = showListener.dialog.orderTypes.get(position);
        long oldType = showListener.dialog.payMark;

        showListener.dialog.orderTypeId = "" + OrderType.idToCodeString(child.getId());
        showListener.dialog.payMark = child.getTypeCode();
        showListener.dialog.orderTypeView.setText(child.getName());
        dialog.dismiss();
        //订单类型发生改变，需要更新数据
        if (oldType != child.getTypeCode()) {
            showListener.dialog.refreshData(false, true);
        }
    }
}
