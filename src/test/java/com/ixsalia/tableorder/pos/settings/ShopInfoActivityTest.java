package com.ixsalia.tableorder.pos.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixsalia.models.ShopModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.PosTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The shop information screen, opened from the main settings. */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoActivityTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    private static ShopInfoActivity open() throws Exception {
        PosTestSupport.logIn();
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
    public void anEditedNameIsSaved() throws Exception {
        ShopInfoActivity activity = open();
        assertEquals("Demo Restaurant", activity.container.basicInfo.shopTitleLayout.rightEditText.getView().getText().toString());
        activity.container.basicInfo.shopTitleLayout.rightEditText.getView().setText("Harbour Noodles");
        activity.container.address.addressSelector.provinceView.getView().performClick();
        PosTestSupport.choose(0);
        activity.btnSave.performClick();
        assertEquals(activity.getString(R.string.pos_toast_save_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("Harbour Noodles", new ShopModel(activity).getShopInfo().shopName);
        // The upload goes on in the background: its thread is waited for, so that a late toast of
        // its answer does not reach the next test.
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
}
