package com.ixsalia.tableorder.report.ui;

import android.os.Bundle;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.paydetail.OperateReportModel;

import pos.report.model.ReportModel;

/**
 * 营业报表
 * <p>
 * The business of the chosen day: number of sales, sales, returns, net sales and the takings of
 * each pay type.
 */
public class OperateReport extends ReportRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(R.string.pos_report_operate_title);
        setFilterDate(0, true);
        showColumnTitles(R.string.pos_report_operate_item, R.string.pos_report_operate_value);
        listView.setAdapter(new ColumnsAdapter(OperateReportModel.KEY_NAME, OperateReportModel.KEY_VALUE));
        listView.setEmptyView(findViewById(R.id.no_data));
        showData();
    }

    @Override
    protected ReportModel getModel() {
        return new OperateReportModel(this);
    }
}
