package com.ixsalia.smartorder.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.mealorder.ExtendedMealOrderActivity;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.smartorder.entrance.EntranceActivity;
import com.ixsalia.tableorder.AppStart;
import com.ixsalia.tableorder.LocalBackend;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.pos.settings.InitialSettingsActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.UpgradeUtil;

import app.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.ServiceRoutes;

import java.io.File;
import java.lang.reflect.Field;

/** Logging in from the login screen with the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startBackend() throws Exception {
        // Each test gets a fresh data folder, while the app's database singleton outlives the test.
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

    private static LoginActivity logIn(int lastOpenMode, String phone, String password) {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        if (lastOpenMode != -1) {
            preferences.setOrderMode(lastOpenMode);
        }
        preferences.close();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.userPhoneEditText.setText(phone);
        activity.passwordEditText.setText(password);
        activity.relativelayout_login.performClick();
        return activity;
    }

    private static String nextScreen(LoginActivity activity) throws InterruptedException {
        Intent next = AppStart.waitForNextScreen(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theFirstLoginAsksForTheAgreementThenTheTableOrderScreenOpensInTableMode() throws Exception {
        LoginActivity activity = logIn(1, BackendServer.DEMO_PHONE, BackendServer.DEMO_PASSWORD);
        Intent next = AppStart.waitForNextScreen(activity);
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(BackendServer.calls().contains("service:161"));
        // Back leads to the login, and nothing is recorded: the next login asks again.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        agreement.getWindow().getDecorView().findViewById(R.id.ui_titlebar_back_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
        next = AppStart.waitForNextScreen(logIn(1, BackendServer.DEMO_PHONE, BackendServer.DEMO_PASSWORD));
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());

        // Agreeing sends the demo shop, which has no province, to the first-run setup.
        agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        agreement.findViewById(R.id.bt_agree).performClick();
        assertEquals(InitialSettingsActivity.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agreement.isFinishing());

        // The agreement is recorded: the next login opens the screen of the mode, titled by its connection.
        next = AppStart.waitForNextScreen(logIn(1, BackendServer.DEMO_PHONE, BackendServer.DEMO_PASSWORD));
        assertEquals(ExtendedTableOrderActivity.class.getName(), next.getComponent().getClassName());
        ExtendedTableOrderActivity screen = Robolectric.buildActivity(ExtendedTableOrderActivity.class, next).setup().get();
        assertEquals("Connected via the internet", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void goodAccountOpensTheMealOrderScreenInMealModeAndRegistersTheDeviceForMessages() throws Exception {
        // The agreement was given at an earlier login on this device.
        ServicesTestBase.logIn();
        LoginActivity activity = logIn(2, BackendServer.DEMO_PHONE, BackendServer.DEMO_PASSWORD);
        assertEquals(ExtendedMealOrderActivity.class.getName(), nextScreen(activity));
        // The backend keeps this device for the shop's messages, and no failure is shown.
        ServicesTestBase.waitUntil(() -> BackendServer.devices(BackendServer.DEMO_SHOP_ID).containsKey(MessageHelper.getDeviceIdentifier()));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(MessageHelper.getDeviceType()), BackendServer.devices(BackendServer.DEMO_SHOP_ID).get(MessageHelper.getDeviceIdentifier()));
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.message_push_register_fail)));
    }

    @Test
    public void goodAccountWithoutAModeOpensTheEntranceWithItsChoices() throws Exception {
        ServicesTestBase.logIn();
        String next = nextScreen(logIn(-1, BackendServer.DEMO_PHONE, BackendServer.DEMO_PASSWORD));
        assertEquals(EntranceActivity.class.getName(), next);
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        assertTrue(entrance.getPresenter().getEntrances().size() >= 2);

        // The table choice taken at the entrance opens the table-order screen, and the next login goes there.
        ViewPager pager = entrance.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(1).performClick();
        entrance.findViewById(R.id.nextStepLayout).performClick();
        Intent opened = AppStart.waitForNextScreen(entrance);
        assertEquals(ExtendedTableOrderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ExtendedTableOrderActivity.class.getName(), nextScreen(logIn(-1, BackendServer.DEMO_PHONE, BackendServer.DEMO_PASSWORD)));
    }

    @Test
    public void aShopThatTakesOrdersInItsLanIsGuidedToTheTableSetup() throws Exception {
        BackendServer.setOpenMode(BackendServer.DEMO_PHONE, BackendServer.OPEN_MODE_LAN);
        assertEquals(GuideToOpenTableActivity.class.getName(), nextScreen(logIn(1, BackendServer.DEMO_PHONE, BackendServer.DEMO_PASSWORD)));
        assertTrue(BackendServer.calls().contains("path:/order/tables"));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        LoginActivity activity = logIn(1, BackendServer.DEMO_PHONE, "wrong");
        String message = activity.getString(com.ixsalia.tableorder.R.string.l_password);
        ServicesTestBase.waitUntil(() -> message.contentEquals(activity.passwordEditText.getHint()));
        assertEquals(message, activity.passwordEditText.getHint().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(BackendServer.calls().contains("service:161"));
        assertEquals("", activity.passwordEditText.getText().toString());
    }

    @Test
    public void withoutNetworkAnAccountUnknownHereIsToldToConnectAndNothingIsSent() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity activity = logIn(1, BackendServer.DEMO_PHONE, BackendServer.DEMO_PASSWORD);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(com.ixsalia.tableorder.R.string.check_network), activity.passwordEditText.getHint().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(BackendServer.calls().contains("service:161"));
    }

    @Test
    public void emptyFieldsShowTheirMessageAndSendNothing() throws Exception {
        LoginActivity activity = logIn(1, "", "123456");
        assertEquals(activity.getString(com.ixsalia.tableorder.R.string.l_userPhone), activity.userPhoneEditText.getHint().toString());
        activity = logIn(1, BackendServer.DEMO_PHONE, "");
        assertEquals(activity.getString(com.ixsalia.tableorder.R.string.l_password), activity.passwordEditText.getHint().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BackendServer.calls().contains("service:161"));
    }

    @Test
    public void anUpdateAlreadyDownloadedIsOfferedForInstallWhenTheLoginScreenOpens() throws Exception {
        // The server offers 9.9, whose package already lies downloaded, and the device has room.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 20, 1 << 20);
        ServiceRoutes.setLatestVersion(199, "9.9");
        new File(UpgradeUtil.getApkPath(), "v9.9.apk").createNewFile();
        assertTrue(UpgradeUtil.isApkDownloaded(RuntimeEnvironment.getApplication(), "9.9"));

        // The login screen checks for an update as it opens, and offers to install it.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ServicesTestBase.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertTrue(BackendServer.calls().contains("service:11"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        String message = ((TextView) offer.findViewById(R.id.confirm_message)).getText().toString();
        assertTrue(message, message.startsWith("V9.9"));
        assertEquals(activity.getString(R.string.pos_upgrade_install), ((TextView) offer.findViewById(R.id.confirm_ok)).getText().toString());
    }

    @Test
    public void anAccountKeptOnTheLoginScreenIsPickedFromItsPhoneList() throws Exception {
        // A second account of the shop logs in with its password kept, after the demo account without.
        String phone = "13900000001";
        BackendServer.addAccount(phone, "654321", BackendServer.DEMO_SHOP_ID, 2L, BackendServer.OPEN_MODE_CLOUD);
        ServicesTestBase.logIn();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.userPhoneEditText.setText(phone);
        activity.passwordEditText.setText("654321");
        activity.findViewById(R.id.rl_password).performClick();
        activity.relativelayout_login.performClick();
        assertEquals(EntranceActivity.class.getName(), nextScreen(activity));

        // The login screen shows the last account with its password, and lists both.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(phone, activity.userPhoneEditText.getText().toString());
        assertEquals("654321", activity.passwordEditText.getText().toString());
        ListView list = phoneList(activity);
        assertEquals(2, list.getChildCount());
        assertEquals(BackendServer.DEMO_PHONE, ((TextView) list.getChildAt(1).findViewById(R.id.tvUserPhone)).getText().toString());
        // The demo account, kept without its password, is picked.
        list.getChildAt(1).findViewById(R.id.rlUserPhone).performClick();
        assertEquals(BackendServer.DEMO_PHONE, activity.userPhoneEditText.getText().toString());
        assertEquals("", activity.passwordEditText.getText().toString());

        // The second account is deleted from the list: the demo account left there is picked, and the
        // next login screen shows it alone.
        list = phoneList(activity);
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals(BackendServer.DEMO_PHONE, activity.userPhoneEditText.getText().toString());
        assertEquals("", activity.passwordEditText.getText().toString());
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(BackendServer.DEMO_PHONE, activity.userPhoneEditText.getText().toString());
        assertEquals(1, phoneList(activity).getChildCount());
    }

    /** The saved accounts' drop-down of the phone field, shown. */
    private static ListView phoneList(LoginActivity activity) throws Exception {
        activity.userPhoneEditText.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        return ((ListPopupWindow) popup.get(activity.userPhoneEditText)).getListView();
    }
}
