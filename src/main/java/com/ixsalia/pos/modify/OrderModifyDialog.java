package com.ixsalia.pos.modify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.repository.PendingOrderRepository;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ToastUtil;

/**
 * A change to a held order whose change slips were printed: it is added to the stored order, the
 * held orders are told to reload, and the changed lines are shown.
 */
public class OrderModifyDialog extends LayoutDialog {

    private final TextView lines;

    public OrderModifyDialog(Context context) {
        super(context, R.layout.pos_dialog_order_modify);
        lines = mView.findViewById(R.id.order_modify_lines);
        mView.findViewById(R.id.order_modify_ok).setOnClickListener(v -> dismiss());
    }

    public void show(PendingFullOrderDetail.OrderModifyEntry entry, PendingFullOrderDetail.OrderHeader header) {
        PendingOrderRepository repository = new PendingOrderRepository(getContext());
        boolean saved;
        try {
            saved = repository.saveModification(entry, header);
        } finally {
            repository.close();
        }
        // Named, the order reloads into the table-order screen's cart when it is the one there.
        getContext().sendBroadcast(new Intent("pos_activity_change_data_takeorderscount").putExtra("sOrderNo", header.orderNo));
        StringBuilder text = new StringBuilder(getContext().getString(saved ? R.string.order_modify_saved : R.string.order_modify_not_saved));
        for (PendingFullOrderDetail.OrderProduct product : entry.products) {
            text.append('\n').append(product.name).append("  ")
                    .append(ToastUtil.formatNumber(product.qty, false, false, RootApplication.sStartCount));
        }
        lines.setText(text);
        show();
    }
}
