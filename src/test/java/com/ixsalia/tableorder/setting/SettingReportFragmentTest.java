package com.ixsalia.tableorder.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.privilege.Order;
import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.PosActivitySettlementModel;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.tableorder.report.ui.ReportRoot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import java.util.ArrayList;
import java.util.Date;

/** The main settings' reports page: a sale settled in cash shows in its business summary, by hour and, sold below its price, in the price changes. */
@RunWith(RobolectricTestRunner.class)
public class SettingReportFragmentTest {
    public static final int REPORTS = 10;

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void aSaleShowsInTheReportsOfThePage() throws Exception {
        FromMainSetting.startApp();
        ArrayList<CartItem> items = new ArrayList<>();
        items.add(new CartItem(201, "Fried rice", 10));
        Order order = new Order(true, items, 10, 100);
        order.orderNo = PosActivitySettlementModel.generateOrderNo(true, new Date());
        order.payTypeList.add(new PosActivityPayTypeItem(10001, 10, "Cash", 1));
        PosActivitySettlementModel model = new PosActivitySettlementModel(RuntimeEnvironment.getApplication());
        model.saveOrder(order);
        model.close();

        assertEquals("[Sales 1, Sales amount 10.00, Returns amount 0.00, Net sales 10.00, Cash 10.00]",
                rows(FromMainSetting.openRow(REPORTS, R.id.operate)));
        assertEquals("[Fried rice 12.00 10.00]", rows(FromMainSetting.openRow(REPORTS, R.id.price_change)));
        String hour = String.format("%02d:00", java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals("[" + hour + " 1 10.00]", rows(FromMainSetting.openRow(REPORTS, R.id.period)));
    }

    /** The report's rows once loaded, each as its columns' texts. */
    public static String rows(ReportRoot report) throws Exception {
        ListView list = report.findViewById(R.id.report_list);
        ServicesTestBase.waitUntil(() -> list.getAdapter().getCount() > 0);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add((text(row, R.id.col_1) + " " + text(row, R.id.col_2) + " " + text(row, R.id.col_3)).trim());
        }
        return rows.toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
