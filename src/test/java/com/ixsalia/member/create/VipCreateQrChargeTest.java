package com.ixsalia.member.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import app.payment.monitor.PayMonitorDialog;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.member.MemberListActivity;
import com.ixsalia.member.MemberTest;
import com.ixsalia.vip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ServiceRoutes;

/** A new member whose first charge is paid by WeChat QR code is stored only once the trade is paid. */
@RunWith(RobolectricTestRunner.class)
public class VipCreateQrChargeTest extends ServicesTestBase {

    @Test
    public void aNewMembersFirstChargeByQrPayStoresTheMemberOncePaid() throws Exception {
        com.ixsalia.tableorder.main.TableOrderActivityTest.putAccount(10009, "WeChat");
        MemberListActivity list = MemberTest.openMemberList();
        list.findViewById(R.id.member_list_add).performClick();
        VipCreateDialog dialog = (VipCreateDialog) ShadowDialog.getLatestDialog();
        MemberTest.choosePayType(dialog, R.id.vip_create_pay_types, "WeChat");
        ((TextView) dialog.findViewById(R.id.vip_create_card_number)).setText("M010");
        ((TextView) dialog.findViewById(R.id.vip_create_phone)).setText("13900000010");
        ((TextView) dialog.findViewById(R.id.vip_create_charge_amount)).setText("80");
        dialog.findViewById(R.id.vip_create_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PayMonitorDialog);

        assertEquals("WAIT", ServiceRoutes.tradeState(dialog.outTradeNo));
        assertTrue(dialog.qrCodeView.getDrawable() != null);
        assertTrue(dialog.isShowing());
        ListView members = list.findViewById(R.id.member_list_view);
        assertEquals(0, members.getAdapter().getCount());

        ServiceRoutes.setPaid(dialog.outTradeNo);
        waitUntil(() -> !dialog.isShowing());
        assertEquals(1, members.getAdapter().getCount());
    }
}
