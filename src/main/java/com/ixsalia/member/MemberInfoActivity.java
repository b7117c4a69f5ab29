package com.ixsalia.member;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.ixsalia.entity.VipEntity;
import com.ixsalia.member.bill.MemberBillActivity;
import com.ixsalia.member.charge.MemberChargeDialog;
import com.ixsalia.member.receipt.MemberDetailPrinter;
import com.ixsalia.models.ChargeDocDao;
import com.ixsalia.models.VipModel;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.StringUtils;
import com.ixsalia.vip.R;

/**
 * 会员详情：card, name, phone, card status and balance of the member whose id comes in the extra
 * "id", with top-up (MemberChargeDialog), the bill, editing (MemberChangeActivity) and the printed
 * statement (MemberDetailPrinter).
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
        findViewById(R.id.member_info_print).setOnClickListener(v -> printDetails());
    }

    /**
     * Prints the member's statement on every receipt printer. No first-commit piece names the
     * period: it runs from the member's first charge document to now.
     */
    void printDetails() {
        ChargeDocDao chargeDocDao = new ChargeDocDao(this);
        Cursor first = chargeDocDao.getDatabase().rawQuery("select min(nOperationTime) from t_bpartner_chargedoc where nBPartnerID=?",
                new String[]{String.valueOf(member.ID)});
        long end = System.currentTimeMillis();
        long start = first.moveToFirst() && !first.isNull(0) ? first.getLong(0) : end;
        first.close();
        chargeDocDao.close();
        PrintContent content = new MemberDetailPrinter(this).buildMemberDetails(member, start, end);
        new Thread(() -> ReceiptContentProvider.getInstance(this).printToAllPrinters(content)).start();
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
