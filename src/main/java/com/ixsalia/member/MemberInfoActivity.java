package com.ixsalia.member;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixsalia.entity.VipEntity;
import com.ixsalia.member.bill.MemberBillActivity;
import com.ixsalia.member.charge.MemberChargeDialog;
import com.ixsalia.models.VipModel;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.StringUtils;
import com.ixsalia.vip.R;

/**
 * 会员详情：card, name, phone, card status and balance of the member whose id comes in the extra
 * "id", with top-up (MemberChargeDialog), the bill and editing (MemberChangeActivity).
 */
public class MemberInfoActivity extends ActivityRoot {
    VipEntity member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_member_info);
        findViewById(R.id.member_info_charge).setOnClickListener(v -> new MemberChargeDialog(this, member, this::showMember).show());
        findViewById(R.id.member_info_bill).setOnClickListener(v -> MemberBillActivity.start(this, String.valueOf(member.ID)));
        findViewById(R.id.member_info_edit).setOnClickListener(v -> {
            startActivity(new Intent(this, MemberChangeActivity.class).putExtra("id", member.ID));
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        VipModel vipModel = new VipModel(this);
        member = vipModel.getVipEntityById(String.valueOf(getIntent().getLongExtra("id", 0)));
        vipModel.close();
        if (member == null) {
            finish();
            return;
        }
        showMember();
    }

    private void showMember() {
        ((TextView) findViewById(R.id.member_info_card)).setText(member.card);
        ((TextView) findViewById(R.id.member_info_name)).setText(member.name);
        ((TextView) findViewById(R.id.member_info_phone)).setText(member.phone);
        ((TextView) findViewById(R.id.member_info_status)).setText("380003".equals(member.status)
                ? R.string.pos_member_card_in_lock : R.string.pos_member_card_in_use);
        ((TextView) findViewById(R.id.member_info_balance)).setText(StringUtils.toAmount(member.balance));
    }
}
