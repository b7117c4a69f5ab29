package com.ixsalia.tableorder.auth;

import com.ixsalia.common.ServicesTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.product.models.Product;
import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.tableorder.AppStart;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.industry.setting.MainSetting;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.util.IxsaliaPreferenceManager;

import app.crypto.HexDigest;
import com.ixsalia.tableorder.report.FromMainSetting;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;


/** The boss, logged in, adds a staff member on the staff screen. */
@RunWith(RobolectricTestRunner.class)
public class UserManagementTest extends ServicesTestBase {

    @Test
    public void aStaffMemberIsCreatedAndListed() throws Exception {
        logIn();
        UserManagement staff = FromMainSetting.open(4, R.string.main_setting_item_staff);
        AuthStore store = new AuthStore(staff);
        store.saveRole(null, "Cashier", java.util.Collections.emptyList());
        store.close();
        ListView list = staff.findViewById(R.id.staff_list);
        int before = list.getAdapter().getCount();
        staff.findViewById(R.id.add_user).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((TextView) create.findViewById(R.id.etUserPhone)).setText("13900000001");
        ((TextView) create.findViewById(R.id.etUserPassword)).setText("654321");
        create.findViewById(R.id.sure).performClick();
        for (int i = 0; i < 100 && list.getAdapter().getCount() == before; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(before).toString().startsWith("13900000001"));
        assertNotNull(BackendServer.account("13900000001"));

        // Made a boss (the role list's first row) and saved, uploaded with the staff row.
        list.performItemClick(list.getAdapter().getView(before, null, list), before, 0);
        staff.findViewById(R.id.tvAuth).performClick();
        ListView roles = ShadowDialog.getLatestDialog().findViewById(R.id.choice_list);
        roles.performItemClick(roles.getAdapter().getView(0, null, roles), 0, 0);
        staff.findViewById(R.id.save_role).performClick();
        waitUntil(() -> ShadowToast.showedToast(staff.getString(R.string.pos_um_save_success)));

        // The new staff member logs in (a wrong password refused first) to the table-order screen
        // and marks Fried rice sold out there: the backend keeps it sold out.
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(staff);
        preferences.setOrderMode(1);
        preferences.close();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.l_userPhone)).setText("13900000001");
        ((TextView) login.findViewById(R.id.l_password)).setText("123456");
        login.findViewById(R.id.l_login).performClick();
        String refused = login.getString(R.string.l_password);
        waitUntil(() -> refused.contentEquals(((TextView) login.findViewById(R.id.l_password)).getHint()));
        ((TextView) login.findViewById(R.id.l_password)).setText("654321");
        login.findViewById(R.id.l_login).performClick();
        ExtendedTableOrderActivity order = Robolectric.buildActivity(ExtendedTableOrderActivity.class, AppStart.waitForNextScreen(login)).setup().get();
        GridView grid = order.findViewById(R.id.product_grid);
        int rice = 0;
        while (!"Fried rice".equals(((Product) grid.getAdapter().getItem(rice)).name)) {
            rice++;
        }
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(rice, null, grid), rice, 0);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.body);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        TableOrderActivityTest.tapProduct(order, "Fried rice");
        assertEquals(order.getString(R.string.pos_sell_out_tip), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> BackendServer.rows("t_product").stream().anyMatch(r -> "Fried rice".equals(r.get("sProductName")) && Long.valueOf(600002).equals(r.get("nProductStatus"))));
        assertTrue(BackendServer.rows("t_product").stream().anyMatch(r -> "Fried rice".equals(r.get("sProductName")) && Long.valueOf(600002).equals(r.get("nProductStatus"))));
        // As a boss, the main settings open without the no-permission cover.
        MainSetting setting = Robolectric.buildActivity(MainSetting.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field cover = MainSetting.class.getDeclaredField("permissionPopupWindow");
        cover.setAccessible(true);
        assertNull(cover.get(setting));
    }

    @Test
    public void aStaffMembersPasswordIsChangedOnceTypedTheSameTwice() throws Exception {
        logIn();
        UserManagement staff = FromMainSetting.open(4, R.string.main_setting_item_staff);
        ListView list = staff.findViewById(R.id.staff_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        staff.findViewById(R.id.modify_password).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        ((TextView) change.findViewById(R.id.etNewPassword)).setText("777777");
        ((TextView) change.findViewById(R.id.etConfirmPassword)).setText("777778");
        change.findViewById(R.id.sure).performClick();
        assertEquals(staff.getString(R.string.auth_password_mismatch),
                ((TextView) change.findViewById(R.id.tvError)).getText().toString());
        assertTrue(change.isShowing());

        ((TextView) change.findViewById(R.id.etConfirmPassword)).setText("777777");
        change.findViewById(R.id.sure).performClick();
        waitUntil(() -> !change.isShowing());
        assertFalse(change.isShowing());
        AuthStore store = new AuthStore(staff);
        try (Cursor c = store.getDatabase().rawQuery("select sUserPassword from t_user order by _id limit 1", null)) {
            c.moveToFirst();
            assertEquals(HexDigest.digestHex("777777"), c.getString(0));
        } finally {
            store.close();
        }
        // At the next login the old password is refused and the new one taken.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.l_userPhone)).setText(BackendServer.DEMO_PHONE);
        ((TextView) login.findViewById(R.id.l_password)).setText(BackendServer.DEMO_PASSWORD);
        login.findViewById(R.id.l_login).performClick();
        String refused = login.getString(R.string.l_password);
        waitUntil(() -> refused.contentEquals(((TextView) login.findViewById(R.id.l_password)).getHint()));
        assertEquals(refused, ((TextView) login.findViewById(R.id.l_password)).getHint().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        ((TextView) login.findViewById(R.id.l_password)).setText("777777");
        login.findViewById(R.id.l_login).performClick();
        assertNotNull(AppStart.waitForNextScreen(login));
    }

    /** A staff row of the shop, as the create-user command stores it. */
    /** Adds a staff member, shows them and picks the shop's first own role in their role choice. */
    static void addStaffGivenTheFirstShopRole(UserManagement staff, String phone) throws Exception {
        addStaff(staff, phone);
        staff.initialData(null);
        ListView list = staff.findViewById(R.id.staff_list);
        int row = list.getAdapter().getCount() - 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        staff.findViewById(R.id.tvAuth).performClick();
        ListView roles = ShadowDialog.getLatestDialog().findViewById(R.id.choice_list);
        roles.performItemClick(roles.getAdapter().getView(1, null, roles), 1, 0);
    }

    static void addStaff(UserManagement staff, String phone) throws Exception {
        AuthStore store = new AuthStore(staff);
        store.saveRecord(new JSONObject().put("sUserPhone", phone).put("nShopID", Long.parseLong(store.getShopId()))
                .put("sIsActive", "Y").put("nDeletionFlag", 0), "t_user");
        store.close();
    }

    private static String staffColumn(UserManagement staff, String column, String phone) {
        AuthStore store = new AuthStore(staff);
        try (Cursor c = store.getDatabase().rawQuery("select " + column + " from t_user where sUserPhone=?", new String[]{phone})) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            store.close();
        }
    }

    @Test
    public void aRoleChosenForAStaffMemberIsStored() throws Exception {
        logIn();
        UserManagement staff = FromMainSetting.open(4, R.string.main_setting_item_staff);
        AuthStore store = new AuthStore(staff);
        String cashier = store.saveRole(null, "Cashier", java.util.Arrays.asList(AuthStore.WINDOW_DISCOUNT));
        store.close();
        addStaffGivenTheFirstShopRole(staff, "13900000002");
        TextView role = staff.findViewById(R.id.tvAuth);
        assertEquals("Cashier", role.getText().toString());
        staff.findViewById(R.id.save_role).performClick();
        waitUntil(() -> cashier.equals(staffColumn(staff, "nUserRole", "13900000002")));
        assertEquals(cashier, staffColumn(staff, "nUserRole", "13900000002"));
        String saved = staff.getString(R.string.pos_um_save_success);
        waitUntil(() -> ShadowToast.showedToast(saved) || ShadowToast.showedToast(staff.getString(R.string.pos_um_save_fail)));
        assertTrue(ShadowToast.showedToast(saved));
    }

    @Test
    public void leavingWithAnUnsavedRoleAsksFirst() throws Exception {
        logIn();
        UserManagement staff = FromMainSetting.open(4, R.string.main_setting_item_staff);
        AuthStore store = new AuthStore(staff);
        store.saveRole(null, "Cashier", java.util.Collections.emptyList());
        store.close();
        ListView list = staff.findViewById(R.id.staff_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        staff.findViewById(R.id.tvAuth).performClick();
        ListView roles = ShadowDialog.getLatestDialog().findViewById(R.id.choice_list);
        roles.performItemClick(roles.getAdapter().getView(1, null, roles), 1, 0);
        staff.findViewById(R.id.title_back).performClick();
        assertFalse(staff.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();
        assertTrue(staff.isFinishing());
        assertEquals(AuthStore.BOSS_ROLE, staffColumn(staff, "nUserRole", BackendServer.DEMO_PHONE));
    }

    @Test
    public void aLongPressedStaffMemberIsDeletedOnceConfirmed() throws Exception {
        logIn();
        UserManagement staff = FromMainSetting.open(4, R.string.main_setting_item_staff);
        addStaff(staff, "13900000003");
        staff.initialData(null);
        ListView list = staff.findViewById(R.id.staff_list);
        int count = list.getAdapter().getCount();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(count - 1, null, list), count - 1, 0);
        ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.choice_list);
        actions.performItemClick(actions.getAdapter().getView(0, null, actions), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        waitUntil(() -> list.getAdapter().getCount() == count - 1);
        assertEquals(count - 1, list.getAdapter().getCount());
        assertEquals("N", staffColumn(staff, "sIsActive", "13900000003"));
        assertEquals(staff.getString(R.string.pos_um_save_success), ShadowToast.getTextOfLatestToast());
    }
}
