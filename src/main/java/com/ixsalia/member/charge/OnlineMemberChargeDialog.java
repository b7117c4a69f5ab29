package com.ixsalia.member.charge;

import android.content.Context;

import com.ixsalia.entity.VipEntity;
import com.ixsalia.tableorder.main.TableOrderActivity;

/**
 * The settlement's top-up in the online member mode: charged as on this POS (the member tables go up
 * with the sync); the table-order screen reloads the member once it is charged.
 */
public class OnlineMemberChargeDialog extends MemberChargeDialog {

    public OnlineMemberChargeDialog(Context context, TableOrderActivity activity) {
        super(context, new VipEntity(), activity::afterUpdateVip);
    }
}
