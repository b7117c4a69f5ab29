package com.ixsalia.tableorder.pos.industry.weiorder;

import static org.junit.Assert.assertEquals;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.tableorder.pos.PosTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.PosRoutes;

import java.util.Map;

/** The small WeChat-shop form (no route: nothing in the app starts it): the address typed is saved on the backend. */
@RunWith(RobolectricTestRunner.class)
public class WeshopInfoActivityTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void theShopsAddressIsSavedOnTheBackend() throws Exception {
        PosTestSupport.logIn();
        WeshopInfoActivity screen = Robolectric.buildActivity(WeshopInfoActivity.class).setup().get();
        // The loaded shop is shown once its name is in the form (the worker sets shopInfo before the form is filled).
        ServicesTestBase.waitUntil(() -> screen.content.shopNameLayout.rightEditText.getView().length() > 0);

        screen.content.addressLayout.rightEditText.getView().setText("3 Quay Street");
        screen.titleBar.saveButton.performClick();
        ServicesTestBase.waitUntil(() -> PosRoutes.shopSettings("1").containsKey("weshop_info"));

        Map<?, ?> saved = (Map<?, ?>) PosRoutes.shopSettings("1").get("weshop_info");
        assertEquals("3 Quay Street", saved.get("detailed_address"));
        // The screen's save ends after the stand-in has it: the form is then its saved state.
        ServicesTestBase.waitUntil(() -> !screen.presenter.isChanged());
    }
}
