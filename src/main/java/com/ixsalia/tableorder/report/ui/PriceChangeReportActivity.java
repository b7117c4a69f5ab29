package com.ixsalia.tableorder.report.ui;

import android.os.Bundle;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.paydetail.PriceChangeReportModel;

import pos.report.model.ReportModel;

/**
 * 改价报表
 * <p>
 * The sales of the chosen day sold at another price than the product's sale price.
 */
public class PriceChangeReportActivity extends ReportRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(R.string.pos_report_price_change_title);
        setFilterDate(0, true);
        showColumnTitles(R.string.pos_report_product_name, R.string.pos_report_price_change_sale_price, R.string.pos_report_price_change_price);
        listView.setAdapter(new ColumnsAdapter(PriceChangeReportModel.KEY_PRODUCT_NAME, PriceChangeReportModel.KEY_SALE_PRICE, PriceChangeReportModel.KEY_PRICE));
        listView.setEmptyView(findViewById(R.id.no_data));
        showData();
    }

    @Override
    protected ReportModel getModel() {
        return new PriceChangeReportModel(this);
    }
}
