package com.ixsalia.tableorder.pos.hold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.pending.PendingOrderModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.PosTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.pay.settings.PosSettings;
import server.BackendServer;

/**
 * The open-table setting (nothing in the app starts it, so the test does): switching from the cloud
 * to this POS's LAN and back leaves the open orders at the table service, where the LAN host keeps
 * its tables too.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenTableSettingActivityTest extends ServicesTestBase {

    @After
    public void resetTables() {
        ConfirmHelper.clearAll();
        PosSettings.getInstance().setSelectConnect(0);
    }

    @Test
    public void switchingToTheLanAndBackLeavesTheOpenOrdersAtTheTableService() throws Exception {
        PendingFullOrderDetail order = new PendingFullOrderDetail();
        order.header.createTime = new Date();
        order.header.shopId = BackendServer.DEMO_SHOP_ID;
        order.header.tableNumber = "1";
        order.header.realPeople = 3;
        order.header.sequenceNo = 1;
        order.baseProducts.add(new PendingFullOrderDetail.OrderProduct());
        Map<String, Object> open = new HashMap<>();
        open.put("table_id", 102);
        open.put("number_id", 1);
        open.put("order_no", "9001");
        open.put("order_data", new Gson().toJson(order));
        HttpURLConnection post = (HttpURLConnection) new URL(BackendServer.baseUrl() + "/order/order").openConnection(Proxy.NO_PROXY);
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(new Gson().toJson(open).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
        logIn();
        // The meal-pattern settings load the tables, table 102 busy with the cloud's order.
        PosTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), HoldSettingActivity.class))
                .findViewById(R.id.btn_load_tables).performClick();
        waitUntil(() -> ConfirmHelper.getTable(102).getState() == 2);

        OpenTableSettingActivity setting = PosTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), OpenTableSettingActivity.class));
        setting.findViewById(R.id.lan_l).performClick();
        setting.findViewById(R.id.title_right_text).performClick();
        String saved = setting.getString(R.string.pos_save_success);
        waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        assertEquals(1, PosSettings.getInstance().getSelectConnect());
        assertFalse(BackendServer.calls().contains("path:/order/delete-all-order"));
        TableEntity table = ConfirmHelper.getTable(102);
        assertEquals(1, table.getNumberEntities().size());
        assertEquals(3, table.getNumberEntity().getRealPeople());
        assertEquals(0, PendingOrderModel.countPendingOrders(setting));

        // Back to the cloud: the order is still at the table service.
        ShadowToast.reset();
        setting = PosTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), OpenTableSettingActivity.class));
        setting.findViewById(R.id.on_line_l).performClick();
        setting.findViewById(R.id.title_right_text).performClick();
        waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, PosSettings.getInstance().getSelectConnect());
        HttpURLConnection all = (HttpURLConnection) new URL(BackendServer.baseUrl() + "/order/all-order").openConnection(Proxy.NO_PROXY);
        all.setDoOutput(true);
        all.getOutputStream().close();
        assertTrue(new String(all.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"102\""));
        // The phones are told of each change, before and after it is saved.
        waitUntil(() -> Collections.frequency(BackendServer.calls(), "path:/order/status-push") == 4);
        assertEquals(4, Collections.frequency(BackendServer.calls(), "path:/order/status-push"));
    }
}
