package com.ixsalia.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixsalia.smartorder.login.AgreementActivity;
import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.tableorder.AppStart;
import com.ixsalia.tableorder.LocalBackend;
import com.ixsalia.tableorder.R;

import app.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in with a fresh app database; logs in with the demo account. */
public abstract class ServicesTestBase {

    @Before
    public void startBackend() throws Exception {
        Field helper = DatabaseHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
        // It keeps the Application (and its data folder) of the test that first asked for it.
        Field repository = com.ixsalia.tableorder.pos.industry.weiorder.SettingsRepository.class.getDeclaredField("instance");
        repository.setAccessible(true);
        repository.set(null, null);
        LocalBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivity.permissionGroup);
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Logs in from the login screen and returns the screen it opens. */
    public static Intent logIn() throws InterruptedException {
        Intent next = logInOnce();
        // In a long run a login was seen to stall behind an earlier test's background work: one more try.
        return next != null ? next : logInOnce();
    }

    private static Intent logInOnce() throws InterruptedException {
        // Screens that the test opened before are not the one this login opens: unread, they were
        // taken for it, and the login's checks ran on into the next test.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.l_userPhone)).setText(BackendServer.DEMO_PHONE);
        ((TextView) login.findViewById(R.id.l_password)).setText(BackendServer.DEMO_PASSWORD);
        login.findViewById(R.id.l_login).performClick();
        Intent next = AppStart.waitForNextScreen(login);
        if (next != null && AgreementActivity.class.getName().equals(next.getComponent().getClassName())) {
            // The first login on this device shows the agreement: the user agrees once, leaves the
            // first-run setup it opens for the demo shop, and logs in again.
            AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
            agreement.findViewById(R.id.bt_agree).performClick();
            shadowOf(agreement).getNextStartedActivity();
            return logInOnce();
        }
        return next;
    }

    /** Runs the main looper, letting worker threads answer, until done or 15 s have passed. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
