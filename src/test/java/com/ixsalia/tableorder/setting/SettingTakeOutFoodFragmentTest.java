package com.ixsalia.tableorder.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.eleme.ElemeActivity;
import com.ixsalia.meituan.MeituanActivity;
import com.ixsalia.meituan.TuanGouActivity;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.tableorder.report.ui.DeliveryReport;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.SettingsReportRoutes;
import server.TakeawayRoutes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The main settings' take-out page: its delivery report shows a take-away order delivered today by the shop's staff member; a group-buy coupon checked and used. */
@RunWith(RobolectricTestRunner.class)
public class SettingTakeOutFoodFragmentTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void theDeliveryReportShowsTheDaysDeliveries() throws Exception {
        FromMainSetting.startApp();
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        String staff = preferences.getUserId();
        String shop = preferences.getShopId();
        preferences.close();
        Map<String, Object> order = new HashMap<>();
        order.put("id", "9001");
        order.put("number", "1001");
        order.put("amount", 25.0);
        order.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.put("deliveryman_id", staff);
        TakeawayRoutes.receive(shop, order);

        DeliveryReport report = FromMainSetting.openRow(11, R.id.deliver_report_l);
        ListView list = report.findViewById(R.id.report_list);
        ServicesTestBase.waitUntil(() -> list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1 25.00", ((TextView) row.findViewById(R.id.col_2)).getText() + " " + ((TextView) row.findViewById(R.id.col_3)).getText());
    }

    @Test
    public void aGroupBuyCouponIsCheckedAndOneUseTaken() throws Exception {
        FromMainSetting.startApp();
        SettingsReportRoutes.addCoupon("123456789", "Set meal", 2);
        SettingsReportRoutes.addCoupon("987654321", "Drinks", 1);
        TuanGouActivity tuangou = FromMainSetting.openRow(11, R.id.meituan_tuangou_l);
        ((TextView) tuangou.findViewById(R.id.tuangou_code)).setText("123456789");
        tuangou.findViewById(R.id.tuangou_check).performClick();
        View consume = tuangou.findViewById(R.id.tuangou_consume);
        ServicesTestBase.waitUntil(consume::isEnabled);
        assertEquals("Set meal, 2 usable", ((TextView) tuangou.findViewById(R.id.tuangou_coupon)).getText().toString());
        // Another code typed while Set meal is shown: the use button still uses Set meal, the other coupon is left.
        ((TextView) tuangou.findViewById(R.id.tuangou_code)).setText("987654321");
        consume.performClick();
        ServicesTestBase.waitUntil(() -> SettingsReportRoutes.usesLeft("123456789") == 1);
        assertEquals(1, SettingsReportRoutes.usesLeft("123456789"));
        assertEquals(1, SettingsReportRoutes.usesLeft("987654321"));
        // The screen shows the answer after the stand-in took the use.
        ServicesTestBase.waitUntil(() -> "used 1 of Set meal".contentEquals(((TextView) tuangou.findViewById(R.id.tuangou_coupon)).getText()));
        assertEquals("used 1 of Set meal", ((TextView) tuangou.findViewById(R.id.tuangou_coupon)).getText().toString());
    }

    /** The WeChat tab's Meituan row shows the shop bound there; its Eleme row, with none bound, says so. */
    @Test
    public void thePlatformRowsShowTheShopBoundOrNone() throws Exception {
        FromMainSetting.startApp();
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        SettingsReportRoutes.bindShop("meituan", preferences.getShopId(), "Noodle Corner");
        SettingsReportRoutes.bindShop("eleme", preferences.getShopId() + "9", "Other shop");
        preferences.close();
        MeituanActivity meituan = FromMainSetting.openRow(12, R.id.meituan_l);
        TextView state = meituan.findViewById(R.id.platform_shop_state);
        String bound = meituan.getString(R.string.pos_platform_bound, "Noodle Corner");
        ServicesTestBase.waitUntil(() -> bound.contentEquals(state.getText()));
        assertEquals(bound, state.getText().toString());
        ElemeActivity eleme = FromMainSetting.openRow(12, R.id.eleme_l);
        TextView none = eleme.findViewById(R.id.platform_shop_state);
        String unbound = eleme.getString(R.string.pos_platform_unbound);
        ServicesTestBase.waitUntil(() -> unbound.contentEquals(none.getText()));
        assertEquals(unbound, none.getText().toString());
    }
}
