package com.ixsalia.tableorder.pos.industry.weiorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.ixsalia.tableorder.pos.PosTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.PosRoutes;

/**
 * The QR-ordering marketing and payment page. Nothing in the app creates it, so the test hosts it
 * and saves it as a settings container saves its page.
 */
@RunWith(RobolectricTestRunner.class)
public class QrorderMarketingFragmentTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static QrorderMarketingFragment host() throws InterruptedException {
        QrorderMarketingFragment page = new QrorderMarketingFragment();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitUntil(() -> page.presenter.settings != null);
        return page;
    }

    @Test
    public void theDiscountIsSavedAndTheLastPaymentApproachStaysOn() throws Exception {
        PosTestSupport.logIn();
        QrorderMarketingFragment page = host();

        // Offline WeChat is the only WeChat approach on: switching it off is refused.
        page.content.offlineWechatLayout.getView().performClick();
        assertTrue(page.content.offlineWechatLayout.checkBox.getView().isChecked());

        page.content.layoutDiscount.rightEditText.getView().setText("88");
        page.save();
        waitUntil(() -> PosRoutes.shopSettings("1").containsKey("order_payment_settings"));
        Map<?, ?> saved = (Map<?, ?>) PosRoutes.shopSettings("1").get("order_payment_settings");
        assertEquals(88.0, ((Number) saved.get("discount")).doubleValue(), 0);
        assertEquals(Boolean.TRUE, saved.get("online_enabled"));

        QrorderMarketingFragment again = host();
        assertEquals("88.0", again.content.layoutDiscount.rightEditText.getView().getText().toString());
    }
}
