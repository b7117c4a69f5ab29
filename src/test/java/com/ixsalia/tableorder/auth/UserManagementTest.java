package com.ixsalia.tableorder.auth;

import com.ixsalia.common.ServicesTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;

import app.crypto.HexDigest;
import com.ixsalia.tableorder.report.FromMainSetting;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;


/** The boss, logged in, adds a staff member on the staff screen. */
@RunWith(RobolectricTestRunner.class)
public class UserManagementTest extends ServicesTestBase {

    @Test
    public void aStaffMemberIsCreatedAndListed() throws Exception {
        logIn();
        UserManagement staff = FromMainSetting.open(4, R.string.main_setting_item_staff);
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
        assertFalse(change.isShowing());
        AuthStore store = new AuthStore(staff);
        try (Cursor c = store.getDatabase().rawQuery("select sUserPassword from t_user order by _id limit 1", null)) {
            c.moveToFirst();
            assertEquals(HexDigest.digestHex("777777"), c.getString(0));
        } finally {
            store.close();
        }
    }
}
