package com.ixsalia.takeaway;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.StringUtils;

/**
 * 外卖订单列表的一行：显示订单信息，待处理的订单可以接单（先确认，确认后由 TakeOrderActionListener 接单）或拒单，已接的订单可以指派配送员，每个订单都可以打印。
 */
class OrderItemActionHolder implements View.OnClickListener {
    static final String STATUS_ACCEPTED = "accepted";
    final AbstractPosMainTakeOut mainTakeOut;
    final TextView tvNumber;
    final TextView tvSource;
    final TextView tvTime;
    final TextView tvAmount;
    final TextView tvStatus;
    final TextView btnReceive;
    final TextView btnReject;
    final TextView btnRefuse;
    final TextView btnDeliver;
    final TextView tvDeliveryman;
    final TextView btnPrint;
    TakeOrderEntity order;
    String sourceName;

    OrderItemActionHolder(AbstractPosMainTakeOut mainTakeOut, View itemView) {
        this.mainTakeOut = mainTakeOut;
        tvNumber = itemView.findViewById(R.id.takeout_item_number);
        tvSource = itemView.findViewById(R.id.takeout_item_source);
        tvTime = itemView.findViewById(R.id.takeout_item_time);
        tvAmount = itemView.findViewById(R.id.takeout_item_amount);
        tvStatus = itemView.findViewById(R.id.takeout_item_status);
        btnReceive = itemView.findViewById(R.id.takeout_item_receive);
        btnReject = itemView.findViewById(R.id.takeout_item_reject);
        btnRefuse = itemView.findViewById(R.id.takeout_item_refuse);
        btnDeliver = itemView.findViewById(R.id.takeout_item_deliver);
        tvDeliveryman = itemView.findViewById(R.id.takeout_item_deliveryman);
        btnPrint = itemView.findViewById(R.id.takeout_item_print);
    }

    void bind(final TakeOrderEntity order, String sourceName, int position) {
        this.order = order;
        this.sourceName = sourceName;
        tvNumber.setText(order.getSerialNumber() == null || order.getSerialNumber().isEmpty()
                ? order.getNumber() : "#" + order.getSerialNumber());
        tvSource.setText(sourceName);
        tvTime.setText(order.getCreateTime());
        tvAmount.setText(StringUtils.toAmount(order.getAmount()));
        tvStatus.setText(order.getStatus());
        // Only orders still waiting can be accepted.
        boolean pending = AbstractPosMainTakeOut.STATUS_PENDING.equals(order.getStatus());
        btnReceive.setVisibility(pending ? View.VISIBLE : View.GONE);
        // A phone order held on this POS is turned into a finished order at once; a platform's
        // order is accepted after confirming.
        btnReceive.setOnClickListener(AbstractPosMainTakeOut.SOURCE_PHONE.equals(order.getType())
                ? new AcceptOrderClickListener(mainTakeOut.orderAdapter, order, order.getId(), position) : this);
        btnReject.setVisibility(pending ? View.VISIBLE : View.GONE);
        btnReject.setOnClickListener(new RejectOrderClickListener(mainTakeOut.orderAdapter, position, order.getId()));
        // Or refused with one of the shop's reasons.
        btnRefuse.setVisibility(pending ? View.VISIBLE : View.GONE);
        btnRefuse.setOnClickListener(new RefuseReasonClickListener(mainTakeOut.orderAdapter, order.getId(), order.getNumber(), order));
        // An accepted order is sent out with one of the shop's staff.
        btnDeliver.setVisibility(STATUS_ACCEPTED.equals(order.getStatus()) ? View.VISIBLE : View.GONE);
        btnDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainTakeOut.orderAdapter.showDeliverymen(v, order);
            }
        });
        tvDeliveryman.setText(order.getTrackingNo());
        btnPrint.setOnClickListener(new PrintOrderClickListener(mainTakeOut.orderAdapter, order));
    }

    @Override
    public void onClick(View v) {
        // One accept at a time: the flag is cleared when the order is saved or the dialog is
        // cancelled.
        if (order == null || mainTakeOut.orderAdapter.isProcessing()) {
            return;
        }
        mainTakeOut.orderAdapter.setProcessing(true);
        ConfirmDialog dialog = new ConfirmDialog(mainTakeOut, new TakeOrderActionListener(this,
                order.getNumber(), order.getType(), sourceName, order, order.getCustomerRemark()));
        dialog.setTitle(mainTakeOut.getString(R.string.new_pos_confirm_title));
        dialog.setMessage(mainTakeOut.getString(R.string.takeout_main_receive_confirm, order.getNumber()));
        dialog.setOnCancelListener(d -> mainTakeOut.orderAdapter.setProcessing(false));
        dialog.show();
    }
}
