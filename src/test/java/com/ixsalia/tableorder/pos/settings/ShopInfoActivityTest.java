package com.ixsalia.tableorder.pos.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.models.ShopModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.PosTestSupport;
import com.ixsalia.tableorder.pos.industry.weiorder.WeshopSettingsActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.PosRoutes;

import java.util.Map;

/** The shop information screen, opened from the main settings. */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoActivityTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    private static ShopInfoActivity open() throws Exception {
        PosTestSupport.logIn();
        return reopen();
    }

    private static ShopInfoActivity reopen() throws Exception {
        Intent intent = PosTestSupport.openFromMainSetting(0);
        assertEquals(ShopInfoActivity.class.getName(), intent.getComponent().getClassName());
        ShopInfoActivity activity = PosTestSupport.launch(intent);
        // The shop record is loaded on a worker thread; its answer comes back to the main looper.
        for (int i = 0; i < 100 && activity.presenter.shopInfo == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void theNameAndProvinceAreSavedSentAndShownAgainTwiceInARow() throws Exception {
        ShopInfoActivity activity = open();
        assertEquals("Demo Restaurant", name(activity).getText().toString());
        name(activity).setText("Lotus Dumpling House");
        // The demo shop has no province yet: the save is refused until one is picked.
        activity.btnSave.performClick();
        assertEquals(activity.getString(R.string.shop_province_null), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.container.address.addressSelector.getView().getVisibility());
        activity.container.address.addressSelector.provinceView.getView().performClick();
        PosTestSupport.choose(0);
        String province = activity.presenter.getProvince().getName();
        save(activity);
        assertEquals("Lotus Dumpling House", new ShopModel(activity).getShopInfo().shopName);
        assertEquals("Lotus Dumpling House", PosRoutes.shopSettings("1").get("shop_name"));
        assertEquals("Lotus Dumpling House", ((Map<?, ?>) PosRoutes.shopSettings("1").get("shop_page")).get("name"));

        // Reopened, the form shows what was saved (the backend's copy) and saves again.
        activity = reopen();
        assertEquals("Lotus Dumpling House", name(activity).getText().toString());
        assertEquals(province, activity.presenter.getProvince().getName());
        assertEquals("09:00-22:00", activity.container.businessHours.getTimeRange());
        name(activity).setText("Lotus Dumpling House 2");
        save(activity);
        assertEquals("Lotus Dumpling House 2", PosRoutes.shopSettings("1").get("shop_name"));
        assertEquals("Lotus Dumpling House 2", name(reopen()).getText().toString());

        // A new address, left by the back button and saved at its prompt, is sent too.
        activity = reopen();
        activity.container.address.detailedAddress.rightEditText.getView().setText("8 Quay Street");
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        assertTrue(activity.isFinishing());
        waitForUploads();
        assertEquals("8 Quay Street", reopen().container.address.detailedAddress.rightEditText.getView().getText().toString());
    }

    private static TextView name(ShopInfoActivity activity) {
        return activity.container.basicInfo.shopTitleLayout.rightEditText.getView();
    }

    /** Taps save; the upload goes on in the background and its thread is waited for, so that a late toast of its answer does not reach the next test. */
    private static void save(ShopInfoActivity activity) throws InterruptedException {
        activity.btnSave.performClick();
        assertEquals(activity.getString(R.string.pos_toast_save_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        waitForUploads();
    }

    private static void waitForUploads() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ShopInfoUploadThread) {
                thread.join(60_000);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        ShopInfoActivity activity = open();
        activity.container.basicInfo.shopTitleLayout.rightEditText.getView().setText("");
        activity.btnSave.performClick();
        assertEquals(activity.getString(R.string.shop_name_null), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("Demo Restaurant", new ShopModel(activity).getShopInfo().shopName);
    }

    @Test
    public void anEmptyNameSavedAtTheBackPromptIsRefusedAndTheScreenStaysOpen() throws Exception {
        ShopInfoActivity activity = open();
        name(activity).setText("");
        // A new address makes the back button ask whether to save.
        activity.container.address.detailedAddress.rightEditText.getView().setText("8 Quay Street");
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        assertEquals(activity.getString(R.string.shop_name_null), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("Demo Restaurant", new ShopModel(activity).getShopInfo().shopName);
    }

    /** The closing time picked at noon, then its minutes moved on the wheel: 09:00-12:30 on the same day (the wheel took 12:00 up as 00:00). */
    @Test
    public void aNoonClosingTimeIsTakenUpAtNoonOnTheWheel() throws Exception {
        ShopInfoActivity activity = open();
        BusinessHoursLayout hours = activity.container.businessHours;
        WeshopSettingsActivityTest.pickTime(hours.rightLayout.getView(), 12, 0);
        WeshopSettingsActivityTest.pickTime(hours.rightLayout.getView(), null, 30);
        assertEquals("09:00-12:30", hours.getTimeRange());
        assertEquals(activity.getString(R.string.tv_same_day), hours.dayHintView.getView().getText().toString());
    }
}
