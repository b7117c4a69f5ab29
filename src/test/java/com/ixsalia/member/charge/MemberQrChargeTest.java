package com.ixsalia.member.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import app.payment.monitor.PayMonitorDialog;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.member.MemberInfoActivity;
import com.ixsalia.member.MemberListActivity;
import com.ixsalia.member.MemberTest;
import com.ixsalia.vip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServiceRoutes;

/** A member topped up by QR pay, from the member list: the balance grows only once the trade is paid. */
@RunWith(RobolectricTestRunner.class)
public class MemberQrChargeTest extends ServicesTestBase {

    @Test
    public void aTopUpByQrPayIsChargedOnceThePayerHasPaid() throws Exception {
        com.ixsalia.tableorder.main.TableOrderActivityTest.putAccount(10007, "Alipay");
        com.ixsalia.tableorder.main.TableOrderActivityTest.putAccount(10009, "WeChat");
        MemberListActivity list = MemberTest.openMemberList();
        Dialog create = MemberTest.fillNewMember(list, "M009", "13900000009", "100");
        waitUntil(() -> !create.isShowing());
        ((ListView) list.findViewById(R.id.member_list_view)).performItemClick(null, 0, 0);
        MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.member_info_charge).performClick();
        MemberChargeDialog charge = (MemberChargeDialog) ShadowDialog.getLatestDialog();
        // WeChat chosen by mistake: the trade is cancelled at WeChat (its reverse), the balance stays.
        MemberTest.choosePayType(charge, R.id.member_charge_pay_types, "WeChat");
        ((TextView) charge.findViewById(R.id.member_charge_amount)).setText("50");
        charge.findViewById(R.id.member_charge_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PayMonitorDialog);
        String cancelled = charge.outTradeNo;
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        String cancelledText = charge.getContext().getString(R.string.pos_cancel_order_success);
        waitUntil(() -> "CLOSED".equals(ServiceRoutes.tradeState(cancelled)) && cancelledText.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CLOSED", ServiceRoutes.tradeState(cancelled));
        assertEquals(cancelledText, ShadowToast.getTextOfLatestToast());
        assertTrue(charge.isShowing() && charge.btn_submit.isEnabled());

        MemberTest.choosePayType(charge, R.id.member_charge_pay_types, "Alipay");
        assertEquals(charge.getContext().getString(R.string.member_pay_by_qr_code), charge.btn_submit.getText().toString());
        ((TextView) charge.findViewById(R.id.member_charge_amount)).setText("50");
        charge.findViewById(R.id.member_charge_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PayMonitorDialog);

        // Unpaid: the QR code is shown, the monitor waits and the balance stays.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("WAIT", ServiceRoutes.tradeState(charge.outTradeNo));
        assertTrue(charge.qrCodeHolder.getDrawable() != null);
        assertTrue(charge.isShowing());
        assertEquals("110.00", ((TextView) info.findViewById(R.id.member_info_balance)).getText().toString());

        ServiceRoutes.setPaid(charge.outTradeNo);
        waitUntil(() -> !charge.isShowing());
        assertEquals("160.00", ((TextView) info.findViewById(R.id.member_info_balance)).getText().toString());
    }
}
