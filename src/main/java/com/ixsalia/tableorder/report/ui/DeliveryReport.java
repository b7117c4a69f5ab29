package com.ixsalia.tableorder.report.ui;

import android.os.Bundle;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.paydetail.DeliveryReportModel;

import pos.report.model.ReportModel;

/**
 * 外卖报表
 * <p>
 * The take-away orders of the chosen day that each deliveryman delivered, and their amount.
 */
public class DeliveryReport extends ReportRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(R.string.pos_report_delivery_title);
        setFilterDate(0, true);
        showColumnTitles(R.string.pos_report_delivery_deliveryman, R.string.pos_report_operate_orders, R.string.pos_report_product_amount);
        listView.setAdapter(new ColumnsAdapter(DeliveryReportModel.KEY_NAME, DeliveryReportModel.KEY_ORDERS, DeliveryReportModel.KEY_AMOUNT));
        listView.setEmptyView(findViewById(R.id.no_data));
        showData();
    }

    @Override
    protected ReportModel getModel() {
        return new DeliveryReportModel(this);
    }
}
