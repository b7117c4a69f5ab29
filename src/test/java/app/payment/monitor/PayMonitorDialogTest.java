package app.payment.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.tableorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServiceRoutes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The QR payment monitor, opened as the table order's QR pay result opens it once the trade is
 * created: it polls the payment service until the trade is paid, or cancels it, which refunds a
 * paid trade.
 */
@RunWith(RobolectricTestRunner.class)
public class PayMonitorDialogTest extends ServicesTestBase {

    private final List<Integer> results = new ArrayList<>();

    private PayMonitorDialog open(Activity screen, String tradeNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("out_trade_no", tradeNo);
        params.put("total_amount", "27.00");
        params.put("shop_id", "1");
        params.put("user_id", "1");
        params.put("pay_type", "qr_code");
        // The trade is created first, as the settlement asks for its QR code.
        com.ixsalia.util.HttpRequestUtil.post(ServerUrls.precreateUrl, screen, params);
        Handler owner = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.what);
            }
        };
        PayMonitorDialog dialog = new PayMonitorDialog(screen, params, owner, ServerUrls.queryUrl, ServerUrls.cancelUrl);
        dialog.show();
        return dialog;
    }

    @Test
    public void aQrPaymentIsPolledUntilPaidAndACancelledOneIsRefunded() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PayMonitorDialog paid = open(screen, "T1001");
        waitUntil(() -> ServiceRoutes.tradeState("T1001") != null);
        assertTrue(paid.isShowing());
        assertTrue(results.isEmpty());
        ServiceRoutes.setPaid("T1001");
        waitUntil(() -> !results.isEmpty());
        assertEquals(List.of(1), results);
        assertFalse(paid.isShowing());

        results.clear();
        PayMonitorDialog cancelled = open(screen, "T1002");
        waitUntil(() -> ServiceRoutes.tradeState("T1002") != null);
        cancelled.findViewById(R.id.tv_cancel).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.confirm_ok).performClick();
        ServiceRoutes.setPaid("T1002");
        waitUntil(() -> "REFUNDED".equals(ServiceRoutes.tradeState("T1002")) && ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.pos_cancel_order_success), ShadowToast.getTextOfLatestToast());
        assertFalse(cancelled.isShowing());
        assertTrue(results.isEmpty());
    }
}
