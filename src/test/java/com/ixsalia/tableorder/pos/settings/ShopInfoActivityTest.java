package com.ixsalia.tableorder.pos.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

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
        // The upload goes on in the background; its answer is waited for, so that it ends with this test.
        for (int i = 0; i < 100 && !BackendServer.calls().contains("path:/shop/update"); i++) {
            Thread.sleep(50);
        }
        // ...and its thread's end, so that a late no-response toast does not reach the next test.
        for (int i = 0; i < 200 && uploadRunning(); i++) {
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static boolean uploadRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(ShopInfoUploadThread.class.getName())) {
                    return true;
                }
            }
        }
        return false;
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
