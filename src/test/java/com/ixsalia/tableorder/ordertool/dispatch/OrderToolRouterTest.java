package com.ixsalia.tableorder.ordertool.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.common.LanLink;
import com.ixsalia.dcb.api.client.ClientService;
import com.ixsalia.models.PendingOrderDao;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.ordertool.OrderToolHelper;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.PrintJobsTest;

import app.crypto.DesCipher;
import app.pay.settings.PosSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * An order that the order tool submits for a table over the LAN link, dispatched by the LAN
 * server through OrderToolRouter on the LAN host, is answered to its device, told to the LAN
 * devices as a table message and kept as a pending order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderToolRouterTest extends ServicesTestBase {

    @After
    public void forget() throws Exception {
        ConfirmHelper.clearAll();
        PendingOrderDao.clearAll(RuntimeEnvironment.getApplication());
        Field settings = PosSettings.class.getDeclaredField("sInstance");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    @Test
    public void anOrderForATableIsAnsweredToldToTheDevicesAndKept() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PosSettings.getInstance().setSelectConnect(1);
        ConfirmHelper.save(new TableEntity(101, 1, "A1", 4, 0, 0));
        // The login makes the pending-order store (LoginActivity clears it), before any order comes.
        PendingOrderDao.clearAll(app);

        try (LanLink link = new LanLink()) {
            link.awaitConnection();

            PendingFullOrderDetail order = new PendingFullOrderDetail();
            order.header.tableName = "A1";
            order.header.orderNo = "T-1";
            long createTime = 1700000000000L;
            ClientService.send(OrderToolHelper.build(app, 3004,
                    new JSONObject(new Gson().toJson(order)).put("create_time", createTime).toString(), 1));
            // The host answers before it keeps the order, so the wait lasts until the order is kept.
            waitUntil(() -> heard(3004, null) && heard(3002, "\"table_name\":\"A1\"") && !kept(app).isEmpty());

            assertTrue(heard(3004, null));
            assertTrue(heard(3002, "\"table_name\":\"A1\""));
            assertEquals(String.valueOf(createTime), kept(app).get(0));
        }
    }

    /** The create times kept as pending. */
    private static java.util.List<String> kept(Context app) {
        try (PendingOrderDao dao = new PendingOrderDao(app)) {
            return dao.queryPendingOrders();
        }
    }

    /** A message of that method reached the device: 3004 answered -1, or its decoded data holds the text. */
    private static boolean heard(int method, String text) {
        for (String message : new java.util.ArrayList<>(PrintJobsTest.Received.messages)) {
            try {
                JSONObject json = new JSONObject(message);
                if (json.getInt("method") == method && (text == null ? json.getInt("result") == -1
                        : DesCipher.decode(json.getString("data")).contains(text))) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
