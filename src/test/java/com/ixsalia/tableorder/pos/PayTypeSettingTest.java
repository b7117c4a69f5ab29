package com.ixsalia.tableorder.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.entity.AccountItem;
import com.ixsalia.models.AccountTable;
import com.ixsalia.tableorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.BackendServer;

/** The payment types screen, opened from the main settings; a new, renamed or deleted pay type reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class PayTypeSettingTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** The names of the pay types that settlement offers. */
    private static ArrayList<String> offered(PayTypeSetting activity) {
        AccountTable table = new AccountTable(activity);
        ArrayList<String> names = new ArrayList<>();
        for (AccountItem item : table.getAccountsWithTextColor(true, false)) {
            names.add(item.name);
        }
        table.close();
        return names;
    }

    /** Whether the backend's Voucher row has this switch. */
    private static boolean atBackend(int flag) {
        return BackendServer.rows("t_account").stream().anyMatch(row -> "Voucher".equals(row.get("sAccountName"))
                && String.valueOf(flag).equals(String.valueOf(row.get("nSpareField1")).replace(".0", "")));
    }

    @Test
    public void aPayTypeIsSwitchedOffAndOnAgain() throws Exception {
        PosTestSupport.logIn();
        Intent intent = PosTestSupport.openFromMainSetting(1);
        assertEquals(PayTypeSetting.class.getName(), intent.getComponent().getClassName());
        PayTypeSetting activity = PosTestSupport.launch(intent);

        activity.findViewById(R.id.add_other_paytype).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("Voucher");
        dialog.findViewById(R.id.sure).performClick();
        assertTrue(offered(activity).contains("Voucher"));
        // the new pay type goes to the backend at once (the online sync)
        PosTestSupport.waitUntil(() -> BackendServer.rows("t_account").stream().anyMatch(row -> "Voucher".equals(row.get("sAccountName"))));
        assertTrue(BackendServer.rows("t_account").stream().anyMatch(row -> "Voucher".equals(row.get("sAccountName"))));

        ListView list = activity.findViewById(R.id.other_paytype_list);
        list.measure(0, 0);
        list.layout(0, 0, 800, 1200);
        int row = activity.otherAdapter.items.size() - 1;
        list.getChildAt(row).findViewById(R.id.selected).performClick();
        activity.findViewById(R.id.title_right_text).performClick();
        assertFalse(offered(activity).contains("Voucher"));
        // switched off at the backend too, so a new login keeps it off
        PosTestSupport.waitUntil(() -> atBackend(0));
        ServicesTestBase.logIn();
        assertFalse(offered(activity).contains("Voucher"));

        activity = PosTestSupport.launch(intent);
        list = activity.findViewById(R.id.other_paytype_list);
        list.measure(0, 0);
        list.layout(0, 0, 800, 1200);
        assertFalse(list.getChildAt(row).findViewById(R.id.selected).isSelected());
        list.getChildAt(row).findViewById(R.id.selected).performClick();
        activity.findViewById(R.id.title_right_text).performClick();
        assertTrue(offered(activity).contains("Voucher"));

        // a new login, which clears the shop's data, brings it back from the backend
        PosTestSupport.waitUntil(() -> atBackend(1));
        ServicesTestBase.logIn();
        assertTrue(offered(activity).contains("Voucher"));

        // a second one added, Voucher renamed (a name with ' refused), the second deleted
        activity = PosTestSupport.launch(intent);
        activity.findViewById(R.id.add_other_paytype).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("Coupon");
        dialog.findViewById(R.id.sure).performClick();
        list = activity.findViewById(R.id.other_paytype_list);
        list.measure(0, 0);
        list.layout(0, 0, 800, 1200);
        list.getChildAt(row).findViewById(R.id.paytype_edit).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("Bon's");
        dialog.findViewById(R.id.sure).performClick();
        assertEquals(activity.getString(R.string.pos_product_name_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.name)).setText("Gift card");
        dialog.findViewById(R.id.sure).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 800, 1200);
        list.getChildAt(row + 1).findViewById(R.id.paytype_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        ((com.ixsalia.ui.dialog.ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        assertEquals(row + 1, activity.otherAdapter.items.size());
        assertTrue(offered(activity).contains("Gift card"));
        assertFalse(offered(activity).contains("Voucher"));
        assertFalse(offered(activity).contains("Coupon"));
        // the rename and the delete reach the backend at once too, so a new login keeps them
        PosTestSupport.waitUntil(() -> BackendServer.rows("t_account").stream().anyMatch(account -> "Gift card".equals(account.get("sAccountName")))
                && BackendServer.rows("t_account").stream().anyMatch(account -> "Coupon".equals(account.get("sAccountName")) && "N".equals(account.get("sIsActive"))));
        ServicesTestBase.logIn();
        assertTrue(offered(activity).contains("Gift card"));
        assertFalse(offered(activity).contains("Coupon"));
    }

    /**
     * Alipay's collection mode: in its selection screen the scan row, tapped by mistake, leads an
     * owner with no Alipay bound to the binding help; the payment notice row picked and saved is
     * what the pay types screen shows when opened again; and WeChat's, the same way.
     */
    @Test
    public void alipaysCollectionModePickedAndSavedIsShownAgain() throws Exception {
        PosTestSupport.logIn();
        Intent intent = PosTestSupport.openFromMainSetting(1);
        PayTypeSetting activity = PosTestSupport.launch(intent);
        TextView mode = activity.findViewById(R.id.alipay_type).findViewById(R.id.paytype_mode);
        assertEquals(activity.getString(R.string.pos_paytype_mode_barcode), mode.getText().toString());
        activity.findViewById(R.id.alipay_type).performClick();
        Intent select = shadowOf(activity).getNextStartedActivityForResult().intent;
        PayTypeSelectSpecific specific = PosTestSupport.launch(select);
        specific.findViewById(R.id.barcode_l).performClick();
        assertEquals(BindingAlipayHelp.class.getName(), shadowOf(specific).getNextStartedActivity().getComponent().getClassName());
        specific.findViewById(R.id.accounting_l).performClick();
        assertTrue(specific.isFinishing());
        shadowOf(activity).receiveResult(select, shadowOf(specific).getResultCode(), shadowOf(specific).getResultIntent());
        assertEquals(activity.getString(R.string.pos_paytype_mode_accounting), mode.getText().toString());
        activity.findViewById(R.id.title_right_text).performClick();
        activity = PosTestSupport.launch(intent);
        mode = activity.findViewById(R.id.alipay_type).findViewById(R.id.paytype_mode);
        assertEquals(activity.getString(R.string.pos_paytype_mode_accounting), mode.getText().toString());
        mode = activity.findViewById(R.id.wechat_type).findViewById(R.id.paytype_mode);
        assertEquals(activity.getString(R.string.pos_paytype_mode_barcode), mode.getText().toString());

        // WeChat's the same way: the owner with no WeChat bound is led to its binding help.
        activity.findViewById(R.id.wechat_type).performClick();
        select = shadowOf(activity).getNextStartedActivityForResult().intent;
        specific = PosTestSupport.launch(select);
        specific.findViewById(R.id.barcode_l).performClick();
        assertEquals(BindingWechatHelp.class.getName(), shadowOf(specific).getNextStartedActivity().getComponent().getClassName());
        specific.findViewById(R.id.accounting_l).performClick();
        shadowOf(activity).receiveResult(select, shadowOf(specific).getResultCode(), shadowOf(specific).getResultIntent());
        activity.findViewById(R.id.title_right_text).performClick();
        mode = PosTestSupport.launch(intent).findViewById(R.id.wechat_type).findViewById(R.id.paytype_mode);
        assertEquals(activity.getString(R.string.pos_paytype_mode_accounting), mode.getText().toString());
    }
}
