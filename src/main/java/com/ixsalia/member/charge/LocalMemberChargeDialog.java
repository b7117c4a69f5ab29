package com.ixsalia.member.charge;

import android.content.Context;

import com.ixsalia.entity.VipEntity;
import com.ixsalia.tableorder.main.TableOrderActivity;

/**
 * The settlement's top-up of a member kept on this POS; the table-order screen reloads the member
 * once it is charged.
 */
public class LocalMemberChargeDialog extends MemberChargeDialog {

    public LocalMemberChargeDialog(Context context, TableOrderActivity activity) {
        super(context, new VipEntity(), activity::afterUpdateVip);
    }
}
