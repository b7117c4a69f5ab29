/*
 * Click listener for one pending-order product row: it fills the adapter's shared entry and amount
 * fields, then hands them with the row position to printModifyEntry.
 */
package com.ixsalia.tableorder.pos.hold;

import android.view.View;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.Date;

class PendingOrderItemClickListener implements View.OnClickListener{

    final ProductListAdapter adapter;
    final PendingFullOrderDetail.OrderProduct detail;
    final int position;

    PendingOrderItemClickListener(ProductListAdapter adapter, PendingFullOrderDetail.OrderProduct detail, int position){
        this.adapter=adapter;
        this.detail=detail;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        adapter.currentModifyEntry =new PendingFullOrderDetail.OrderModifyEntry();
        // Date reads groupId as milliseconds since the epoch.
        adapter.currentModifyEntry.modifyTime=new Date(detail.groupId);
        adapter.totalAmount=0.0;
        adapter.totalAmount=adapter.calcTotalQuantity(adapter.totalAmount,0.0);
        // Starts at one unit. For qty 0.5, 0.5 - 1 < 0, so the fraction 0.5 is used and the last
        // argument is true, as 0.5 - 0.5 is not above 0; for qty 3 it stays 1 and the flag is
        // false.
        adapter.discountAmount=1.0;
        if (detail. qty-adapter.discountAmount<0) {
            double dQty = detail. qty;
            // less than one unit left: use the fractional part instead
            if (dQty - (int) dQty > 0) {
                adapter.discountAmount=dQty - (int) dQty;
            }
        }
        adapter.printModifyEntry(adapter.currentModifyEntry, adapter.totalAmount, position, adapter.discountAmount, detail. qty-adapter.discountAmount > 0 ? false : true);

    }
};
