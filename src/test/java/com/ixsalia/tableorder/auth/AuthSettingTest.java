package com.ixsalia.tableorder.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** Roles and their rights, from the main settings. */
@RunWith(RobolectricTestRunner.class)
public class AuthSettingTest extends ServicesTestBase {

    @Test
    public void aRoleIsAddedAndSavedWithItsRights() throws Exception {
        logIn();
        AuthSetting screen = FromMainSetting.open(4, R.string.main_setting_item_roles);
        screen.findViewById(R.id.add_auth).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.name)).setText("Waiter");
        name.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Waiter", ((TextView) screen.findViewById(R.id.tvRoleName)).getText().toString());
        screen.arrCheckBoxLayouts[0].performClick();
        screen.findViewById(R.id.btSave).performClick();
        assertEquals(screen.getString(R.string.successfully_saved), ShadowToast.getTextOfLatestToast());

        AuthStore store = new AuthStore(screen);
        ArrayList<String[]> roles = store.listRoles();
        String[] waiter = roles.get(roles.size() - 1);
        assertEquals("Waiter", waiter[1]);
        assertEquals(Collections.singleton(AuthStore.WINDOW_DISCOUNT), store.getRoleWindows(waiter[0]));
        store.close();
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
}
