package com.ixsalia.tableorder.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.models.BPartnerTypeModel;
import com.ixsalia.smartorder.entrance.EntranceActivity;
import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.tableorder.AppStart;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.ui.dialog.ConfirmDialog;

import app.json.JsonUtils;
import app.push.login.PasswordDialog;

import com.squareup.moshi.Moshi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;


/** The boss limits a staff member's discounts; the limit is stored, uploaded and kept at settlement after a new login, where the owner's password is asked, not the staff member's. */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeLimitActivityTest {

    @Before
    public void startBackend() throws Exception {
        if (JsonUtils.moshi == null) {
            // The Application assigns it where the part that builds its adapters is merged.
            JsonUtils.moshi = new Moshi.Builder().build();
        }
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void aStaffMembersDiscountLimitIsSaved() throws Exception {
        FromMainSetting.startApp();
        UserManagement staff = FromMainSetting.open(4, R.string.main_setting_item_staff);
        ListView list = staff.findViewById(R.id.staff_list);
        // A staff member added on the screen, with the role it gives, is the one limited.
        int row = list.getAdapter().getCount();
        staff.findViewById(R.id.add_user).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((TextView) create.findViewById(R.id.etUserPhone)).setText("13900000001");
        ((TextView) create.findViewById(R.id.etUserPassword)).setText("654321");
        create.findViewById(R.id.sure).performClick();
        ServicesTestBase.waitUntil(() -> list.getAdapter().getCount() > row);
        // Given the shop's own role Head waiter (the role list's second row, after the boss) and saved.
        AuthStore store = new AuthStore(staff);
        store.saveRole(null, "Head waiter", java.util.Arrays.asList(AuthStore.WINDOW_DISCOUNT, AuthStore.WINDOW_SALE_RETURN));
        store.close();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        staff.findViewById(R.id.tvAuth).performClick();
        ListView roles = ShadowDialog.getLatestDialog().findViewById(R.id.choice_list);
        roles.performItemClick(roles.getAdapter().getView(1, null, roles), 1, 0);
        staff.findViewById(R.id.save_role).performClick();
        ServicesTestBase.waitUntil(() -> ShadowToast.showedToast(staff.getString(R.string.pos_um_save_success)));
        list.setItemChecked(row, true);
        staff.findViewById(R.id.privilege_limit).performClick();
        Intent intent = shadowOf(staff).getNextStartedActivity();
        String userId = intent.getStringExtra(PrivilegeLimitActivity.STAFF_USER_ID);
        PrivilegeLimitActivity screen = Robolectric.buildActivity(PrivilegeLimitActivity.class, intent).setup().get();
        ((Checkable) screen.findViewById(R.id.hasPrivilegeLimitation).findViewById(R.id.check)).setChecked(true);
        // A discount of 90% at least (limit type discount, the second row).
        screen.findViewById(R.id.limitType).findViewById(R.id.type).performClick();
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.body);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        // Back with the amount cleared asks whether to save the changes (it left and dropped them).
        ((TextView) screen.findViewById(R.id.editor)).setText("");
        screen.findViewById(R.id.ui_titlebar_back_btn).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ConfirmDialog && prompt.isShowing() && !screen.isFinishing());
        prompt.dismiss();
        ((TextView) screen.findViewById(R.id.editor)).setText("90");
        screen.findViewById(R.id.ui_titlebar_help_btn).performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BPartnerTypeModel model = new BPartnerTypeModel(screen);
        String stored = model.loadPrivilege(userId);
        model.close();
        assertTrue(stored, stored.contains("\"hasPrivilegeLimitation\":true") && stored.contains("\"limitType\":1")
                && stored.contains("\"limitAmount\":90.0"));
        assertTrue(BackendServer.calls().contains("service:162"));
        assertTrue(screen.isFinishing());

        // Logged in as that staff member, two dishes are settled in cash: 80% is refused, 90% taken.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.l_userPhone)).setText("13900000001");
        ((TextView) login.findViewById(R.id.l_password)).setText("654321");
        login.findViewById(R.id.l_login).performClick();
        ExtendedTableOrderActivity order = Robolectric.buildActivity(ExtendedTableOrderActivity.class,
                AppStart.waitForNextScreen(login)).setup().get();
        TableOrderActivityTest.tapProduct(order, "Fried rice");
        TableOrderActivityTest.tapProduct(order, "Green tea");
        order.findViewById(R.id.settlement_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        TextView rate = settle.findViewById(R.id.settle_discount);
        rate.requestFocus();
        rate.setText("80");
        settle.findViewById(R.id.settle_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning != settle && warning.isShowing() && settle.isShowing());
        warning.dismiss();
        rate.requestFocus();
        rate.setText("90");
        settle.findViewById(R.id.settle_submit).performClick();
        ServicesTestBase.waitUntil(() -> !settle.isShowing());
        assertFalse(settle.isShowing());
        // The sale is settled: the cart emptied, the 14.40 paid shown and stored as the cash payment.
        TableOrderActivityTest.waitForEmptyCart(order);
        assertEquals("$14.40", ((TextView) order.findViewById(R.id.sum_amount)).getText().toString());
        assertEquals(14.4, TableOrderActivityTest.storedDouble(order, "select fAccountAmount from T_ACCOUNTDOC where nAccountID=10001"), 0.001);

        // The lock button asks the owner's password to leave for the entrance: the staff member's own is refused.
        order.findViewById(R.id.lock_button).performClick();
        PasswordDialog lock = (PasswordDialog) ShadowDialog.getLatestDialog();
        lock.getInputField().setText("654321");
        lock.findViewById(R.id.tv_positive).performClick();
        assertEquals(order.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(order).getNextStartedActivity());
        lock.getInputField().setText(BackendServer.DEMO_PASSWORD);
        lock.findViewById(R.id.tv_positive).performClick();
        assertEquals(EntranceActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }
}
