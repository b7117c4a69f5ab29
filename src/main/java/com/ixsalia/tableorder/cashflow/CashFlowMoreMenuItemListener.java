/*
 * Runs the report action that matches the chosen row of the more menu: 0 syncs, 1 prints and 2
 * exports. Printing is refused with a toast when the receipt provider has no printers, and then
 * the popup stays open. Every other path, including an unknown position, dismisses the popup.
 */
package com.ixsalia.tableorder.cashflow;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.StringListPopupWindow;
import com.ixsalia.util.ToastUtil;

class CashFlowMoreMenuItemListener implements AdapterView.OnItemClickListener {
    final CashFlowMoreMenuClickListener moreMenuClickListener;
    final StringListPopupWindow popup;

    CashFlowMoreMenuItemListener(CashFlowMoreMenuClickListener moreMenuClickListener, StringListPopupWindow popup) {
        this.moreMenuClickListener = moreMenuClickListener;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of the labels given to the popup, so reordering those labels
        // changes which action runs.
        switch (position) {
            //同步
            case 0:
                moreMenuClickListener.report.sync();
                break;
            //打印
            case 1:
                if (ReceiptContentProvider.getInstance(moreMenuClickListener.report.getActivity()).getPrinters().isEmpty()) {
                    ToastUtil.show(moreMenuClickListener.report.getActivity(), R.string.pos_print_unconnected);
                    // the menu stays open when no printer is connected
                    return;
                } else {
                    moreMenuClickListener.report.print();
                }
                break;
            //导出
            case 2:
                moreMenuClickListener.report.doExport();
                break;
        }
        popup.dismiss();
    }
}
