/*
 * Concrete AbstractPosMainTakeOut that supplies the MainSetting class and its jump window id. It
 * turns takeaway orders into finished orders by building a PendingOrderSubmitter from either a
 * TakeOrderEntity or a PendingFullOrderDetail and setting its rounding amount.
 */
package com.ixsalia.takeaway;

import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.tableorder.main.PendingOrderSubmitter;
import com.ixsalia.tableorder.pos.industry.setting.MainSetting;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;

public class ConcretePosMainTakeOut extends AbstractPosMainTakeOut {


    @Override
    protected Class<?> injectMainSettingClass() {
        return MainSetting.class;
    }

    @Override
    protected int injectMainSettingJumpWindowId() {
        return 90004;
    }


    @Override
    protected void createOrdersToFinish(
            TakeOrderEntity sourceOrder,
            int orderSource,
            ArrayList<PosActivityPayTypeItem> payways,
            boolean muting,
            String version,
            CreateOrdersCallback cb,
            double changeMoney,
            long mClickTime
    ) {
        // The entity's received amount becomes the rounding amount, and its serial number, parsed
        // with StringUtils.parseLong, becomes the table id.
        PendingOrderSubmitter handler = new PendingOrderSubmitter(this, sourceOrder, orderSource, payways, muting, version, cb);
        handler.setRoundingAmount(sourceOrder.getReceivedAmount());
        handler.setTableID(StringUtils.parseLong(sourceOrder.getSerialNumber()));
    }

    @Override
    protected void createOrdersToFinish(PendingFullOrderDetail fullOrderDetail, int orderSource, final ArrayList<PosActivityPayTypeItem> payways, final CreateOrdersCallback callback, double roundingAmount) {
        // This overload passes 0 as the submitter's order source and takes the rounding amount
        // directly from the caller's argument.
        PendingOrderSubmitter handler = new PendingOrderSubmitter(this, fullOrderDetail, 0, payways, callback);
        handler.setRoundingAmount(roundingAmount);
    }


}
