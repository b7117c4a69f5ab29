package com.ixsalia.tableorder.report.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.paydetail.PeriodReportModel;

import pos.report.model.ReportModel;

/**
 * 时段报表
 * <p>
 * The sales of the chosen day by hour (show type 1). Show type 2 is PeriodProductReport, each
 * product by hour: it opens over this screen and comes back with RESULT_OK when its show type 1 is
 * tapped; left otherwise, it closes this screen too.
 */
public class PeriodReport extends ReportRoot {
    private static final int REQUEST_PRODUCTS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(R.string.pos_report_period_title);
        setFilterDate(0, true);
        showColumnTitles(R.string.pos_report_period_hour, R.string.pos_report_operate_orders, R.string.pos_report_product_amount);
        listView.setAdapter(new ColumnsAdapter(PeriodReportModel.KEY_HOUR, PeriodReportModel.KEY_ORDERS, PeriodReportModel.KEY_AMOUNT));
        listView.setEmptyView(findViewById(R.id.no_data));
        setOnClickListenerByShowType(getResources().getStringArray(R.array.pos_report_period_type), new int[]{1, 2}, 1);
        showData();
    }

    @Override
    protected ReportModel getModel() {
        return new PeriodReportModel(this);
    }

    @Override
    protected boolean beforeChangeShowType() {
        if (getCurrentShowTypeCode() == 2) {
            startActivityForResult(new Intent(this, PeriodProductReport.class), REQUEST_PRODUCTS);
            return true;
        }
        return super.beforeChangeShowType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRODUCTS && resultCode != RESULT_OK) {
            finish();
        }
    }
}
