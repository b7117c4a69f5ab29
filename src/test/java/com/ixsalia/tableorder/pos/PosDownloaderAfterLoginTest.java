package com.ixsalia.tableorder.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;
import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.common.init.AppInitializer;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import java.util.LinkedHashMap;
import java.util.Map;

/** The sync after login, opened as the table-order screen's download prompt does: the local tables are filled from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PosDownloaderAfterLoginTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void downloadFillsTheLocalTablesAndOpensTheMainScreen() throws Exception {
        FromMainSetting.startApp();
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.delete("t_product", null, null);
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("_id", 301L);
        product.put("nShopID", BackendServer.DEMO_SHOP_ID);
        product.put("nOperationTime", System.currentTimeMillis());
        product.put("sProductName", "Dumplings");
        product.put("sProductNumber", "301");
        product.put("fSalePrice", 9.0);
        BackendServer.putRow("t_product", product);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosDownloaderAfterLogin.class);
        intent.putExtra("SyncIntentExtraName", 3);
        PosDownloaderAfterLogin screen = Robolectric.buildActivity(PosDownloaderAfterLogin.class, intent).setup().get();
        ServicesTestBase.waitUntil(screen::isFinishing);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AppInitializer.getMainActivityClass(screen).getName(), next.getComponent().getClassName());
        db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        try (Cursor c = db.rawQuery("select sProductName from t_product where sProductName = ?", new String[]{"Dumplings"})) {
            assertEquals(1, c.getCount());
        }
    }
}
