package com.ixsalia.tableorder.pos.industry.weiorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.PosTestSupport;
import com.ixsalia.tableorder.pos.features.ScanCodeOrderDishesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;

/** The WeChat shop introduction, linked from the WeChat ordering settings of scan to order, opens in the page container. */
@RunWith(RobolectricTestRunner.class)
public class WebViewContainerTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    private static WebViewContainer openIntroduction() throws Exception {
        ScanCodeOrderDishesActivity settings = PosTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), ScanCodeOrderDishesActivity.class));
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.tv_intro).performClick();
        return PosTestSupport.launch(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void theIntroductionLinkOpensItsPageUnderItsTitle() throws Exception {
        PosTestSupport.logIn();
        WebViewContainer container = openIntroduction();

        assertEquals(container.getString(R.string.weshop_intro_title),
                ((TextView) container.findViewById(R.id.title_text)).getText().toString());
        WebView page = (WebView) container.show_webview.getChildAt(0);
        assertEquals(WeiOrderSettingFragment.introUrl, shadowOf(page).getLastLoadedUrl());
        container.findViewById(R.id.title_right).performClick();
        assertEquals(1, shadowOf(page).getReloadInvocations());
        container.findViewById(R.id.title_back).performClick();
        assertTrue(container.isFinishing());
    }

    @Test
    public void withNoNetworkWifiIsSwitchedOnForThePage() throws Exception {
        PosTestSupport.logIn();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);

        openIntroduction();

        for (int i = 0; i < 100 && !wifi.isWifiEnabled(); i++) {
            Thread.sleep(20);
        }
        assertTrue(wifi.isWifiEnabled());
    }
}
