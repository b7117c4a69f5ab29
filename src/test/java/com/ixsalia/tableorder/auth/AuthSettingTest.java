package com.ixsalia.tableorder.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.stream.Collectors;

/** Roles and their rights, from the main settings. */
@RunWith(RobolectricTestRunner.class)
public class AuthSettingTest extends ServicesTestBase {

    @Test
    public void aRoleIsSavedWithItsRightsAndGivenToStaffAndKeptAtTheNextLogin() throws Exception {
        logIn();
        AuthSetting screen = FromMainSetting.open(4, R.string.main_setting_item_roles);
        screen.findViewById(R.id.add_auth).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.name)).setText("Head waiter");
        name.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Head waiter", ((TextView) screen.findViewById(R.id.tvRoleName)).getText().toString());
        // Discount, Sale return and, by mistake, Member saved; then Member undone.
        screen.arrCheckBoxLayouts[0].performClick();
        screen.arrCheckBoxLayouts[2].performClick();
        screen.arrCheckBoxLayouts[3].performClick();
        screen.findViewById(R.id.btSave).performClick();
        assertEquals(screen.getString(R.string.successfully_saved), ShadowToast.getTextOfLatestToast());
        screen.arrCheckBoxLayouts[3].performClick();
        // While the backend refuses the upload (the boss's password changed elsewhere) the save fails and Save stays.
        BackendServer.Account boss = BackendServer.account(BackendServer.DEMO_PHONE);
        String password = boss.passwordHash;
        boss.passwordHash = "changed elsewhere";
        screen.findViewById(R.id.btSave).performClick();
        assertEquals(screen.getString(R.string.pos_auth_save_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.btSave.getVisibility());
        boss.passwordHash = password;
        screen.findViewById(R.id.btSave).performClick();
        assertEquals(screen.getString(R.string.successfully_saved), ShadowToast.getTextOfLatestToast());
        String id = (String) screen.btSave.getTag();
        // The backend keeps the role and only its rights now ticked (Member's row marked deleted).
        assertTrue(BackendServer.rows("t_role").stream().anyMatch(r -> id.equals(String.valueOf(r.get("_id"))) && "Head waiter".equals(r.get("sRoleName"))));
        assertEquals(new HashSet<>(Arrays.asList(AuthStore.WINDOW_DISCOUNT, AuthStore.WINDOW_SALE_RETURN)),
                BackendServer.rows("t_window_access").stream().filter(r -> id.equals(String.valueOf(r.get("nRoleID")))
                        && Long.valueOf(0).equals(r.get("nDeletionFlag"))).map(r -> ((Long) r.get("nWindowID")).intValue()).collect(Collectors.toSet()));

        // A staff member is given the role on the staff screen, which uploads it at once.
        UserManagement staff = FromMainSetting.open(4, R.string.main_setting_item_staff);
        UserManagementTest.addStaffGivenTheFirstShopRole(staff, "13900000004");
        // Its "Saved" reads as the role's did: wait for the staff save's own toast.
        int toasts = ShadowToast.shownToastCount();
        staff.findViewById(R.id.save_role).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(staff.getString(R.string.pos_um_save_success), ShadowToast.getTextOfLatestToast());

        // Logged in again, with no sync between: the role is listed with its rights, and is the staff member's.
        logIn();
        AuthSetting again = FromMainSetting.open(4, R.string.main_setting_item_roles);
        assertEquals(1, again.llDefinedAuth.getChildCount());
        View headWaiter = again.llDefinedAuth.getChildAt(0);
        assertEquals("Head waiter", ((TextView) headWaiter.findViewById(R.id.tvEmployee)).getText().toString());
        headWaiter.performClick();
        for (int i = 0; i < again.arrCheckBoxLayouts.length; i++) {
            assertEquals(i == 0 || i == 2, again.arrCheckBoxLayouts[i].isChecked());
        }
        UserManagement staffAgain = FromMainSetting.open(4, R.string.main_setting_item_staff);
        ListView listAgain = staffAgain.findViewById(R.id.staff_list);
        int member = listAgain.getAdapter().getCount() - 1;
        assertTrue(listAgain.getAdapter().getItem(member).toString().startsWith("13900000004"));
        listAgain.performItemClick(listAgain.getAdapter().getView(member, null, listAgain), member, 0);
        assertEquals("Head waiter", ((TextView) staffAgain.findViewById(R.id.tvAuth)).getText().toString());

        // The role deleted (its name tapped once selected, Delete, confirmed) stays deleted at the next login.
        AuthSetting third = FromMainSetting.open(4, R.string.main_setting_item_roles);
        third.llDefinedAuth.getChildAt(0).performClick();
        third.llDefinedAuth.getChildAt(0).findViewById(R.id.tvEmployee).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        assertEquals(0, third.llDefinedAuth.getChildCount());
        logIn();
        AuthSetting afterDelete = FromMainSetting.open(4, R.string.main_setting_item_roles);
        assertEquals(0, afterDelete.llDefinedAuth.getChildCount());
    }

    @Test
    public void leavingWithUnsavedRightsAsksAndDropsThem() throws Exception {
        logIn();
        AuthSetting screen = FromMainSetting.open(4, R.string.main_setting_item_roles);
        screen.findViewById(R.id.add_auth).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.name)).setText("Runner");
        name.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.arrCheckBoxLayouts[0].performClick();
        screen.findViewById(R.id.auth_back).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertFalse(screen.isFinishing());

        tip.findViewById(R.id.confirm_cancel).performClick();
        assertFalse(tip.isShowing());
        assertEquals(screen.getString(R.string.auth_boss), ((TextView) screen.findViewById(R.id.tvRoleName)).getText().toString());
        assertEquals(0, screen.llDefinedAuth.getChildCount());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
    @Test
    public void aRoleByATakenOrEmptyNameIsRefusedAndARenameIsKeptAtTheNextLogin() throws Exception {
        logIn();
        AuthSetting screen = FromMainSetting.open(4, R.string.main_setting_item_roles);
        Dialog name = null;
        for (String role : new String[]{"Cashier", "Runner"}) {
            screen.findViewById(R.id.add_auth).performClick();
            name = ShadowDialog.getLatestDialog();
            ((TextView) name.findViewById(R.id.name)).setText(role);
            name.findViewById(R.id.sure).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            screen.arrCheckBoxLayouts["Cashier".equals(role) ? 0 : 8].performClick();
            screen.findViewById(R.id.btSave).performClick();
            assertEquals(screen.getString(R.string.successfully_saved), ShadowToast.getTextOfLatestToast());
        }
        // A third role by a taken name, or by none, is refused.
        screen.findViewById(R.id.add_auth).performClick();
        ((TextView) name.findViewById(R.id.name)).setText("Cashier");
        name.findViewById(R.id.sure).performClick();
        assertEquals(screen.getString(R.string.pos_auth_name_not_same), ShadowToast.getTextOfLatestToast());
        ((TextView) name.findViewById(R.id.name)).setText(" ");
        name.findViewById(R.id.sure).performClick();
        assertEquals(screen.getString(R.string.pos_auth_name_not_null), ShadowToast.getTextOfLatestToast());
        name.findViewById(R.id.canal).performClick();
        assertEquals(2, screen.llDefinedAuth.getChildCount());
        // Runner (selected) renamed: Cashier refused, Head waiter saved.
        View runner = screen.llDefinedAuth.getChildAt(1);
        runner.findViewById(R.id.tvEmployee).performClick();
        ((TextView) name.findViewById(R.id.name)).setText("Cashier");
        name.findViewById(R.id.sure).performClick();
        assertEquals(screen.getString(R.string.pos_auth_name_not_same), ShadowToast.getTextOfLatestToast());
        ((TextView) name.findViewById(R.id.name)).setText("Head waiter");
        name.findViewById(R.id.sure).performClick();
        assertEquals("Head waiter", screen.tvRoleName.getText().toString());
        screen.findViewById(R.id.btSave).performClick();
        assertEquals(screen.getString(R.string.successfully_saved), ShadowToast.getTextOfLatestToast());

        logIn();
        AuthSetting again = FromMainSetting.open(4, R.string.main_setting_item_roles);
        assertEquals(2, again.llDefinedAuth.getChildCount());
        View headWaiter = again.llDefinedAuth.getChildAt(1);
        assertEquals("Head waiter", ((TextView) headWaiter.findViewById(R.id.tvEmployee)).getText().toString());
        headWaiter.performClick();
        for (int i = 0; i < again.arrCheckBoxLayouts.length; i++) {
            assertEquals(i == 8, again.arrCheckBoxLayouts[i].isChecked());
        }
    }
}
