package com.ixsalia.tableorder.report.ui;

import android.os.Bundle;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.paydetail.TaxReportModel;

import pos.report.model.ReportModel;

/**
 * 税费报表
 * <p>
 * The taxed sales and the tax of the chosen day by tax rule.
 */
public class TaxReport extends ReportRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(R.string.pos_report_tax_title);
        setFilterDate(0, true);
        showColumnTitles(R.string.pos_report_tax_name, R.string.pos_report_tax_sales, R.string.pos_report_tax_amount);
        listView.setAdapter(new ColumnsAdapter(TaxReportModel.KEY_TAX_NAME, TaxReportModel.KEY_SALES, TaxReportModel.KEY_TAX));
        listView.setEmptyView(findViewById(R.id.no_data));
        showData();
    }

    @Override
    protected ReportModel getModel() {
        return new TaxReportModel(this);
    }
}
