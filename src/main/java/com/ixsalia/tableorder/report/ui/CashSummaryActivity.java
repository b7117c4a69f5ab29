package com.ixsalia.tableorder.report.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.models.AccountDocModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.paydetail.SummaryChartColors;
import com.ixsalia.tableorder.report.paydetail.SummaryItem;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.DateUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * 收银汇总
 * <p>
 * Today's takings by pay type from the account documents (T_ACCOUNTDOC, one row a payment into
 * or out of a pay type's account): a tile a pay type with its net amount; tapping a tile shows
 * its money in and money out (CashSummaryAdapter's dialog).
 */
public class CashSummaryActivity extends ActivityRoot {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_report_cash_summary);
        setTitleTextViewHideRightView(R.string.pos_report_cash_summary_title);
        long dayStart = DateUtils.getTodayMillis();
        ((TextView) findViewById(R.id.date_text)).setText(DateUtils.formatMillis(dayStart, DateUtils.dayFormat));
        GridView grid = findViewById(R.id.summary_grid);
        CashSummaryAdapter adapter = new CashSummaryAdapter(this, grid);
        grid.setAdapter(adapter);
        grid.setEmptyView(findViewById(R.id.no_data));
        adapter.updateData(loadSummary(dayStart, ReportRoot.dayAfter(dayStart, 1)));
    }

    private ArrayList<SummaryItem> loadSummary(long start, long end) {
        ArrayList<SummaryItem> items = new ArrayList<>();
        AccountDocModel model = new AccountDocModel(this);
        // a tile's name is that of its pay type's latest payment: a renamed pay type's new name
        try (Cursor cursor = model.getDatabase().rawQuery("SELECT nAccountID, (SELECT d.sAccountName FROM T_ACCOUNTDOC d"
                        + " WHERE d.nShopID = T_ACCOUNTDOC.nShopID AND d.nAccountID = T_ACCOUNTDOC.nAccountID ORDER BY d._id DESC LIMIT 1),"
                        + " SUM(CASE WHEN nMoneyDirection < 0 THEN 0 ELSE fAccountAmount END),"
                        + " SUM(CASE WHEN nMoneyDirection < 0 THEN fAccountAmount ELSE 0 END)"
                        + " FROM T_ACCOUNTDOC WHERE nShopID = ? AND (nDeletionFlag IS NULL OR nDeletionFlag != -1)"
                        + " AND nDateTime >= ? AND nDateTime < ? GROUP BY nAccountID ORDER BY nAccountID",
                new String[]{model.getShopID(), String.valueOf(start), String.valueOf(end)})) {
            while (cursor.moveToNext()) {
                int color = SummaryChartColors.colors[items.size() % SummaryChartColors.colors.length];
                double in = cursor.getDouble(2);
                double out = cursor.getDouble(3);
                SummaryItem item = new SummaryItem(cursor.getString(1), in - out, ToastUtil.formatAmount(in - out), color);
                item.getChildren().add(new SummaryItem(getString(R.string.pos_report_cash_summary_in), in,
                        ToastUtil.formatAmount(in), SummaryChartColors.colors[0]));
                item.getChildren().add(new SummaryItem(getString(R.string.pos_report_cash_summary_out), out,
                        ToastUtil.formatAmount(out), SummaryChartColors.colors[1]));
                items.add(item);
            }
        } finally {
            model.close();
        }
        return items;
    }
}
