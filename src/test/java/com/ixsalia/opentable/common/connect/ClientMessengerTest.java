package com.ixsalia.opentable.common.connect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.dcb.api.client.ClientConnector;
import com.ixsalia.dcb.api.client.ClientService;
import com.ixsalia.dcb.api.server.ServerService;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.pos.PresenterTimeout;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

import app.pay.settings.PosSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.BackendServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A table device, LAN client of the main POS on 127.0.0.1, told of the main POS's tables through ClientMessenger. */
@RunWith(RobolectricTestRunner.class)
public class ClientMessengerTest extends ServicesTestBase {

    @After
    public void forgetSettings() throws Exception {
        ClientConnector.stopConnect();
        Field settings = PosSettings.class.getDeclaredField("sInstance");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    private static String tableState(Activity meal, int position) {
        GridView grid = meal.findViewById(R.id.original_list);
        shadowOf(grid).populateItems();
        return ((TextView) grid.getChildAt(position).findViewById(R.id.tv_table_state)).getText().toString();
    }

    @Test
    public void theLanClientOnLocalhostReceivesATableOpenedOnTheMainPos() throws Exception {
        // The main POS: its LAN server on 127.0.0.1 and its table service (the stand-in).
        ServiceController<ServerService> server = Robolectric.buildService(ServerService.class).create().startCommand(0, 1);
        String mainPos = BackendServer.baseUrl().substring("http://".length());
        PosSettings.getInstance().setSelectConnect(2);
        PosSettings.getInstance().setLanServerIp(mainPos);
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setOrderMode(2);
        preferences.close();
        Intent screen = logIn();
        Activity meal = Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup().get();

        // The meal-order screen connects to the main POS (ConnectPresenter, ClientStarter).
        waitUntil(() -> startedClient() != null);
        ServiceController<ClientService> client = Robolectric.buildService(ClientService.class, startedClient()).create().startCommand(0, 1);
        try {
            waitUntil(() -> ClientService.send("{\"method\":3000}") && !ServerService.clientChannels.isEmpty());
            String free = meal.getString(R.string.mobile_table_state_free);
            waitUntil(() -> free.equals(tableState(meal, 1)));
            assertEquals(free, tableState(meal, 1));

            // Table 102 opened on the main POS, which tells its LAN clients.
            HttpURLConnection open = (HttpURLConnection) new URL("http://" + mainPos + "/order/order").openConnection(Proxy.NO_PROXY);
            open.setDoOutput(true);
            try (OutputStream out = open.getOutputStream()) {
                out.write("{\"shop_id\":1,\"table_id\":102,\"number_id\":1,\"order_no\":\"9002\",\"order_data\":\"{\\\"header\\\":{\\\"realPeople\\\":2}}\"}".getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, open.getResponseCode());
            OpenTableUtils.sendNotice(RuntimeEnvironment.getApplication(), "", "", 3006);

            String inUse = meal.getString(R.string.mobile_table_state_in_use);
            waitUntil(() -> inUse.equals(tableState(meal, 1)));
            assertEquals(inUse, tableState(meal, 1));
        } finally {
            PresenterTimeout.end(meal);
            client.destroy();
            server.destroy();
        }
    }

    /** The client link that the connect started, once started. */
    private static Intent startedClient() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService()) != null) {
            if (ClientService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        return null;
    }
}
