package com.ixsalia.tableorder.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.tableorder.AppStart;
import com.ixsalia.tableorder.LocalBackend;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

import app.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import java.lang.reflect.Field;

/** The table-order screen as the login opens it in table mode, and its ordering jobs. */
@RunWith(RobolectricTestRunner.class)
public class TableOrderActivityTest {

    @Before
    public void startBackend() throws Exception {
        Field helper = DatabaseHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
        LocalBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivity.permissionGroup);
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Logs in with the demo account in table mode (open mode 1) and opens the screen the login hands on to. */
    static ExtendedTableOrderActivity openAfterLogin() throws Exception {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setOrderMode(1);
        preferences.close();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.l_userPhone)).setText(BackendServer.DEMO_PHONE);
        ((TextView) login.findViewById(R.id.l_password)).setText(BackendServer.DEMO_PASSWORD);
        login.findViewById(R.id.l_login).performClick();
        Intent next = AppStart.waitForNextScreen(login);
        assertNotNull(next);
        assertEquals(ExtendedTableOrderActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ExtendedTableOrderActivity.class, next).setup().get();
    }

    @Test
    public void theScreenOpensAfterLogin() throws Exception {
        ExtendedTableOrderActivity activity = openAfterLogin();
        assertNotNull(activity.selectedAdapter);
    }
}
