package com.ixsalia.tableorder.pos.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.tableorder.pos.PosTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** Alipay ordering, opened as the Alipay and WeChat settings' ordering row opens it (IndustrySettingIntent). */
@RunWith(RobolectricTestRunner.class)
public class AliOrderActivityTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void eachTabLoadsItsIntroductionPage() throws Exception {
        PosTestSupport.logIn();
        AliOrderActivity screen = PosTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), AliOrderActivity.class));
        WebView page = (WebView) screen.content.show_webview.getChildAt(0);
        assertEquals(RootUrlParameter.messageIntroUrl + "15", shadowOf(page).getLastLoadedUrl());
        assertTrue(screen.content.function_introduction.isSelected());

        screen.content.open_ali_shop.performClick();

        assertEquals(RootUrlParameter.messageIntroUrl + "13", shadowOf(page).getLastLoadedUrl());
        assertTrue(screen.content.open_ali_shop.isSelected());
        assertFalse(screen.content.function_introduction.isSelected());
        screen.titleBar.btnBack.performClick();
        assertTrue(screen.isFinishing());
    }
}
