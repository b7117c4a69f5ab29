package com.ixsalia.member;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.loader.content.AsyncTaskLoader;

import com.ixsalia.entity.VipEntity;
import com.ixsalia.member.bill.MemberBillActivity;
import com.ixsalia.member.charge.MemberChargeDialog;
import com.ixsalia.models.VipModel;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.StringUtils;
import com.ixsalia.vip.R;

/**
 * 会员详情：the member's card, name, phone and balance, with top-up, bill and delete. The member
 * comes by its id in the extra "id".
 */
public class MemberChangeActivity extends ActivityRoot {
    VipEntity orgVip;
    boolean isDeleteMember;
    final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog waitingDialog;
    private TextView tvBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_member_change);
        VipModel vipModel = new VipModel(this);
        orgVip = vipModel.getVipEntityById(String.valueOf(getIntent().getLongExtra("id", 0)));
        vipModel.close();
        if (orgVip == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.member_change_card)).setText(orgVip.card);
        ((TextView) findViewById(R.id.member_change_name)).setText(orgVip.name);
        ((TextView) findViewById(R.id.member_change_phone)).setText(orgVip.phone);
        tvBalance = findViewById(R.id.member_change_balance);
        tvBalance.setText(StringUtils.toAmount(orgVip.balance));
        findViewById(R.id.member_change_delete).setOnClickListener(new DeleteMemberClickListener(this));
        findViewById(R.id.member_change_bill).setOnClickListener(v -> MemberBillActivity.start(this, String.valueOf(orgVip.ID)));
        findViewById(R.id.member_change_charge).setOnClickListener(v -> new MemberChargeDialog(this, orgVip,
                () -> tvBalance.setText(StringUtils.toAmount(orgVip.balance))).show());
    }

    Dialog getWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new Dialog(this);
            waitingDialog.setContentView(R.layout.waiting_dialog_layout);
            waitingDialog.setCancelable(false);
        }
        return waitingDialog;
    }

    /** Takes the member (already marked for the delete sync) out of the shop's active members. */
    class MemberDeleteLoader extends AsyncTaskLoader<Boolean> {
        private final String memberId;

        MemberDeleteLoader(Context context, String memberId, String localId) {
            super(context);
            this.memberId = localId == null ? memberId : localId;
        }

        @Override
        public Boolean loadInBackground() {
            VipModel vipModel = new VipModel(getContext());
            vipModel.putValue("bIsActive", "N");
            vipModel.markUpdated();
            boolean done = vipModel.updateById(Long.parseLong(memberId));
            vipModel.close();
            return done;
        }
    }
}
