package com.ixsalia.tableorder.pos.industry.weiorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

    @Test
    public void theIntroductionLinkOpensItsPageUnderItsTitle() throws Exception {
        PosTestSupport.logIn();
        ScanCodeOrderDishesActivity settings = PosTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), ScanCodeOrderDishesActivity.class));
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.tv_intro).performClick();
        WebViewContainer container = PosTestSupport.launch(shadowOf(settings).getNextStartedActivity());

        assertEquals(settings.getString(R.string.weshop_intro_title),
                ((TextView) container.findViewById(R.id.title_text)).getText().toString());
        WebView page = (WebView) container.show_webview.getChildAt(0);
        assertEquals(WeiOrderSettingFragment.introUrl, shadowOf(page).getLastLoadedUrl());
        container.findViewById(R.id.title_right).performClick();
        assertEquals(1, shadowOf(page).getReloadInvocations());
        container.findViewById(R.id.title_back).performClick();
        assertTrue(container.isFinishing());
    }
}
